/*
 * Firmware upload for the X1 model, with the same flow as C1 but its own command and function
 * codes, X1 encryption and a longer pause between frames. The ROM becomes 17-byte numbered frames,
 * and a start frame queued through the shared writer announces version, count and XOR. Status
 * replies start the handler thread or end the upload. Request replies make that thread write the
 * asked range and post progress. State is shared with the base class, where sendNextFrame hands
 * each request over.
 */
package cn.solvevo.yunbike.hardware.bluetooth.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLESimpleDataWriter;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLERomUpdateProgressEvent;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.hardware.util.Util;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class BLERomUpdaterX1 extends BLERomUpdater {

	/**
	 * Opened once the handler is assigned, so the start reply's wait ends only when requests can
	 * be dispatched.
	 */
	private final CountDownLatch handlerReady = new CountDownLatch(1);

	@Override
	public void init() {
        // Only creates the thread; it is started by the device's 01 start reply.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        // Prepares this thread's looper so the handler built next processes
                        // sendNextFrame's messages here.
                        Looper.prepare();
                        // 创建消息处理器对象
                        handler = new Handler() {
                            // 处理消息
                            @Override
                            public void handleMessage(Message msg) {
                                // Sends frameLength frames from frameOffset, stopping at the end
                                // of the list or when the upgrade ends. Progress is frames sent
                                // over total: offset 0, i 49 of 200 frames gives 0.25.
                                for (int i = 0; i < frameLength; i++) {
                                    if ((frameOffset + i) >= frameList.size()) {
                                        break;
                                    }
                                    // Set per frame so that sendNextFrame drops requests while the
                                    // burst runs.
                                    isSendFrame = true;
                                    // Stored frames are plain; X1 encryption is applied to each
                                    // one as it is written.
                                    String frameString = FrameUtil.encryptFrameX1(Util.bytesToHexString(frameList.get((frameOffset + i))));
                                    write(Util.hexStringToByteArray(frameString));

                                    double rate = (frameOffset + i + 1) * 1.0 / frameList.size();
                                    EventBus.getDefault().post(new BLERomUpdateProgressEvent(rate));
                                    Log.i("yunbike-update", "固件升级发送帧序:" + (frameOffset + i + 1));
                                    try {
                                        // 35 ms between frames; 10 frames take about 350 ms plus
                                        // write time.
                                        Thread.sleep(SEND_FRAME_INTERVAL_X);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // An interrupt from a 02 or 03 reply lands here with the
                                        // flag already set and ends the burst; an interrupt while
                                        // still updating only cuts one pause short.
                                        if (isUpdateFinished) {
                                            break;
                                        }
                                    }
                                }
                                // Reset after every burst, so the next device request is accepted.
                                isSendFrame = false;
                            }
                        };
                        handlerReady.countDown();
                        // Runs until the thread ends, handling every message sent by
                        // sendNextFrame.
                        Looper.loop();
                    }
                }
            });
        }
	}

	/**
	 * The frames must exist before the start frame, which carries their count and the XOR; any
	 * exception while building them sends nothing.
	 */
	@Override
	public void start(int romVersion, byte[] romBytes) {
		int frameCount;
		try {
			prepareFrame(romBytes); //准备发送升级文件帧
			frameCount = frameList.size();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Because & is evaluated after +, the total is masked to a byte. 0x01 is 0x00 + 0x01, the
		// header bytes after FF08. Example: version 513, 100 frames and XOR 0x10 give 1 + 1 + 2 +
		// 100 + 0 + 16 = 120, so 0x78.
		int sum = romVersion%256 + 0x01 + romVersion/256 + frameCount%256 + frameCount/256 + romCheck & 0xFF;
		String startUpdateFrameString = "FF080001"
                + String.format("%02X", romVersion / 256)
                + String.format("%02X", romVersion % 256)
                + String.format("%02X", frameCount / 256)
                + String.format("%02X", frameCount % 256)
                + String.format("%02X", romCheck)
                + "00"
                + String.format("%02X", sum);

		Log.e("dix-bluetooth", startUpdateFrameString);
		String frame = FrameUtil.encryptFrameX1(startUpdateFrameString);
		BLESimpleDataWriter.getInstance().addFrame(frame);
	}
	
	@Override
	public void prepareFrame(byte[] romBytes) {
		// A new list on every call; a null or empty ROM logs an error and leaves it empty.
		frameList = new ArrayList<byte[]>();
		this.romBytes = romBytes;
        
		if (romBytes != null && romBytes.length != 0) {
            // Ten payload bytes remain after the seven fixed bytes of each 17-byte frame.
            int canSendDataByteLength = 17 - 7; // 帧长度减去固定格式字节数
            byte check = romBytes[0];
			for (int i = 1; i < romBytes.length; i++) {
				check = (byte) (romBytes[i] ^ check);
			}
            romCheck = check & 0xFF;

            // Example: 21 bytes give ceil(2.1) = 3 frames, with 9 zero bytes of padding in the
            // last one.
            int frameFullCount = (int) Math.ceil((float) romBytes.length / (float) canSendDataByteLength); // 帧总数

            for (int j = 0; j < frameFullCount; j++) {
                byte[] buffer = new byte[canSendDataByteLength]; // 单帧数据容器
                // Uses 10 directly; it must change together with canSendDataByteLength.
                int firstByteIndex = j * 10; // 获取要发送的数据起始位置
                for (int i = 0; i < buffer.length; i++) {
                    if (i + firstByteIndex < romBytes.length) {
                        // 正常移入
                        buffer[i] = romBytes[i + firstByteIndex];
                    } else {
                        // 末尾补0
                        buffer[i] = 0x00;
                    }
                }

                byte[] frameByte = new byte[17]; // 业务数据帧
                frameByte[0] = (byte) 0xFF; // 帧头
                frameByte[1] = (byte) 0x0E; // 长度
                frameByte[2] = (byte) 0x00; // 指令字
                frameByte[3] = (byte) 0x13; // 功能字
                // Frame j carries sequence j + 1 as two big-endian bytes, so at most 65535
                // numbered frames.
                frameByte[4] = (byte) ((j + 1) >> 8 & 0xFF); // 软件升级包解析下来的序号
                frameByte[5] = (byte) ((j + 1) & 0xFF); // 软件升级包解析下来的序号
                // 移入数据部分
                for (int i = 0; i < canSendDataByteLength; i++) {
                    if (i < buffer.length) {
                        frameByte[i + 6] = buffer[i];
                    } else {
                        frameByte[i + 6] = 0x00;
                    }
                }

                // Covers command, function, sequence and data; the signed byte values change only
                // bits above the low 8, which the mask drops.
                int sum = 0;
                for (int i = 2; i < frameByte.length - 1; i++) {
                    sum += frameByte[i];
                }

                frameByte[frameByte.length - 1] = (byte) (sum & 0xFF);

                frameList.add(frameByte);
            }
		} else {
			Log.e("yunbike", "no update file resource");
		}
	}
	
	/**
	 * Runs on the main thread for every received bike frame. Command 01 with function 01 carries
	 * the upgrade status, and with function 13 a frame request.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(BLEBikeFrameReceivedEvent event) {
		BikeFrame bikeFrame = event.getBikeFrame();
        String commandSymbol = bikeFrame.getCommandPart();
        String functionSymbol = bikeFrame.getFunctionPart();
        String dataPart = bikeFrame.getDataPart();

        if (commandSymbol.equals("01")) {
            if (functionSymbol.equals("01")) {
                // 0x01：启动升级；0x02、0x03：结束升级
                if (dataPart.equals("01")) {
                    isUpdateFinished = false;
                    // A Thread can be started only once; a later 01 reuses the running looper.
                    if (!thread.isAlive()) thread.start();
                    try {
                        // Holds the main thread until the handler is ready; after the first
                        // release it returns immediately.
                        handlerReady.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (dataPart.equals("02")) {
                    isUpdateFinished = true;
                    isSendFrame = false;
                    // Wakes the handler from its sleep so the catch block sees the flag and
                    // breaks; the looper stays alive for a later start.
                    thread.interrupt();
                } else if (dataPart.equals("03")) {
                    isUpdateFinished = true;
                    isSendFrame = false;
                    thread.interrupt();
                }
            } else if (functionSymbol.equals("13")) {
                // Hands the whole frame text over, since the requested offset and length sit at
                // fixed character positions in it.
                sendNextFrame(bikeFrame.getFrameString());
            }
        }
    }
}
