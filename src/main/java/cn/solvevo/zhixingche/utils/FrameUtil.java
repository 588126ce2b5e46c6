/*
 * Loads a named file from a fixed external-storage directory and cuts its bytes into fixed-size
 * frames, each holding a header, length, command, frame number, data and an additive checksum.
 * prepareLocalFileInFrame calls getFromAssets, stores the XOR of all file bytes in the shared
 * static check, then builds each frame, using frameIntToByteArray for its number; getCheck reads
 * that XOR, so it is only meaningful after framing.
 */
package cn.solvevo.zhixingche.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功  能：读取本地文件，将文件切割成帧
 */
public class FrameUtil {

	/**
	 * XOR of every byte of the last file framed; zero for an empty file, and overwritten by each
	 * prepareLocalFileInFrame call.
	 */
	private static byte check;
	/**
	 * 根据文件名从应用的外部存储目录读取文件，失败时返回null
	 * @param fileName
	 * @return
	 */
	public static byte[] getFromAssets(String fileName){
		byte[] lenght = null;
		try {
			File file = new File("/sdcard/Android/data/cn.solvevo.bike_settings_x1/files",fileName);
			Log.e("file",file.toString());
			InputStream in = new FileInputStream(file);
			// Sizes the buffer from the stream's available count; any exception, such as a missing
			// file, makes the method return null.
			lenght = new byte[in.available()];
			BufferedInputStream inputStream = new BufferedInputStream(in);
			inputStream.read(lenght, 0, lenght.length);
			inputStream.close();
			
		} catch (Exception e) {
            e.printStackTrace();
            lenght = null;
        }
		return lenght;
	}
	
	/**
	 * 将int类型的低16位转换为字节数组，并返回
	 * @param res
	 * @return
	 */
	 public static byte[] frameIntToByteArray(int res) {
		 byte[] targets = new byte[2];
		 targets[0] = (byte) ((res >> 8) & 0xff);// 高位
		 targets[1] = (byte) (res & 0xff);// 低位
		 return targets;
		 }
	 public static int getCheck(){
		 int i = check;
		 System.out.println(i);
		 // Shifting left then unsigned right by 24 drops the sign, so a check of (byte)0xF0, read
		 // as -16, returns 240.
		 return i<<24>>>24;
	 }

	public static List<byte[]> prepareLocalFileInFrame(String fileName,  int bitLength){
		List<byte[]> resultbyteList = new ArrayList<>();
		//一.准备指定长度的byte数组
		byte[] sourcebyte = getFromAssets(fileName);
		if(sourcebyte == null){
			return null;
		}else {
			for(int i=0;i<sourcebyte.length;i++){
				
				if(i%8==0){
					System.out.println();
				}
				int xx = sourcebyte[i]<<24>>>24;
				
			}
			//二.计算整个文件的异或校验值，再计算有多少数据包,并把数据填充(追加)到正确的位置
			check = 0;
			for(int i = 0;i<sourcebyte.length;i++){
				check ^= sourcebyte[i] ;
			}
			// Seven bytes per frame are overhead, so bitLength must exceed 7 and every frame is
			// exactly bitLength bytes long.
			int frameLenghtWithoutHeadCmdNumIcc = bitLength-7;
			// Example: 20 file bytes with bitLength 15 give 8 data bytes per frame and ceil(20/8)
			// = 3 frames, the last padded with 4 zeros.
			int __totlePacket__ = (int) Math.ceil((float)sourcebyte.length/frameLenghtWithoutHeadCmdNumIcc);
			byte[] bytes = null ;
			int cmdNum = 0x13;
			for(int i = 0 ;i<__totlePacket__;i++){
				//准备本帧的数据部分,不足的部分补0
				byte[] intermediate = new byte[frameLenghtWithoutHeadCmdNumIcc];
				int position = i*frameLenghtWithoutHeadCmdNumIcc;
				for(int j=0;j<frameLenghtWithoutHeadCmdNumIcc;j++){
					if((position+j)<sourcebyte.length){
						intermediate[j] = sourcebyte[position+j];
					}else{
						intermediate[j] = (byte)0x00;
					}
				}
				//组装帧: 帧头、长度、命令、帧序号、数据、校验和
				bytes = new byte[frameLenghtWithoutHeadCmdNumIcc+4+3];
				bytes[0] = (byte) 0xFF;
				bytes[1] = (byte) (frameLenghtWithoutHeadCmdNumIcc+4);
				bytes[2] = (byte) 0x00;
				bytes[3] = (byte)cmdNum;
				// Frame numbers start at 1, high byte first.
				bytes[4] = FrameUtil.frameIntToByteArray(i+1)[0];
				bytes[5] = FrameUtil.frameIntToByteArray(i+1)[1];
				for(int k=0;k<frameLenghtWithoutHeadCmdNumIcc;k++){
					if(k<intermediate.length){
						bytes[k+6] = intermediate[k];
					}else{
						bytes[k+6] = (byte)0x00;
					}
				}

				int sum = 0;
				// Sums from byte 2 to the last data byte; keeping only the low 8 bits gives the
				// same result for signed or unsigned bytes.
				for(int m=2;m<bytes.length-1;m++){
					sum+=bytes[m];
				}
				bytes[frameLenghtWithoutHeadCmdNumIcc+6] = (byte) (sum&0xFF);
				
				//将该帧放入到集合里面
				resultbyteList.add(bytes);
				
			}
		}
		return resultbyteList;
	}
}
