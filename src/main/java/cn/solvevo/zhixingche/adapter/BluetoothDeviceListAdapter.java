/*
 * Lists Bluetooth LE devices in a ListView, one row per device. Each row shows the name, the
 * address, a product picture chosen from the name and a signal icon chosen from the signal
 * strength. setBluetoothDeviceList replaces the whole list and refreshes. getView reuses row views
 * by keeping their child views in a holder stored as the view's tag.
 */
package cn.solvevo.zhixingche.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvevo.yunbike.hardware.bluetooth.device.BLEDevice;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.utils.StringUtils;

import java.util.List;

public class BluetoothDeviceListAdapter extends BaseAdapter{

    Context context;
    LayoutInflater inflater;
    List<BLEDevice> bluetoothDeviceList;

    public BluetoothDeviceListAdapter(Context context, List<BLEDevice> bluetoothDeviceList){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.bluetoothDeviceList = bluetoothDeviceList;
    }

    public void setBluetoothDeviceList(List<BLEDevice> bluetoothDeviceList){
        this.bluetoothDeviceList = bluetoothDeviceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is read straight from the list, so the list must not be null.
        return bluetoothDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BLEDevice bluetoothDevice = bluetoothDeviceList.get(position);
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given. Its child views are looked up
        // once and kept in the tag, so recycled rows skip findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_bluetooth_device_item,null);
            viewHolder.deviceImg = (ImageView) convertView.findViewById(R.id.device_img);
            viewHolder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
            viewHolder.deviceAddress = (TextView) convertView.findViewById(R.id.device_address);
            viewHolder.deviceSignal = (ImageView) convertView.findViewById(R.id.device_bluetooth_signal);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BluetoothDevice device = bluetoothDevice.getBluetoothDevice();
        viewHolder.deviceName.setText(bluetoothDevice.getBluetoothDevice().getName());
        viewHolder.deviceAddress.setText(bluetoothDevice.getBluetoothDevice().getAddress());

        // The checks run in order on the upper-cased name, so the more specific names come first.
        // "yunbike c1" matches the first and shows the c1 picture, and "YunBike X1" the second. A
        // name with YUNBIKE but no C or X after it falls to the third and also shows the x1
        // picture. A null or empty name gets the default icon.
        if(!StringUtils.isNullOrEmpty(device.getName()) && device.getName().toUpperCase().contains("YUNBIKE C")){
            viewHolder.deviceImg.setImageResource(R.drawable.bike_product_c1);
        }else if(!StringUtils.isNullOrEmpty(device.getName()) && device.getName().toUpperCase().contains("YUNBIKE X")){
            viewHolder.deviceImg.setImageResource(R.drawable.bike_product_x1);
        }else if(!StringUtils.isNullOrEmpty(device.getName()) && device.getName().toUpperCase().contains("YUNBIKE")){
            viewHolder.deviceImg.setImageResource(R.drawable.bike_product_x1);
        }else if(!StringUtils.isNullOrEmpty(device.getName()) && device.getName().toUpperCase().contains("MINI")){
            viewHolder.deviceImg.setImageResource(R.drawable.bike_product_mini);
        }else{
            viewHolder.deviceImg.setImageResource(R.drawable.ic_yun);
        }

        // The RSSI, in dBm, picks the bars: -60 or higher gives three, -61 down to -90 gives two,
        // and below -90 gives one. For example, -75 shows two bars.
        if(bluetoothDevice.getRssi() >= -60){
            viewHolder.deviceSignal.setImageResource(R.drawable.ic_signal_3);
        }else if(bluetoothDevice.getRssi() >= -90 && bluetoothDevice.getRssi()<-60){
            viewHolder.deviceSignal.setImageResource(R.drawable.ic_signal_2);
        }else{
            viewHolder.deviceSignal.setImageResource(R.drawable.ic_signal_1);
        }
        return convertView;
    }
    /**
     * Holds a row's child views, so a recycled row can be refilled without looking them up again.
     */
    public class ViewHolder{
        ImageView deviceImg;
        TextView deviceName;
        TextView deviceAddress;
        ImageView deviceSignal;
    }
}
