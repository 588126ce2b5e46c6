/*
 * Builds one row per phone number into the sheet's list when it is constructed. A tap closes the
 * sheet and then hands that number to the dialer.
 */
package cn.solvevo.zhixingche.dialog.bottomDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;

import java.util.List;

/**
 * Bottom sheet listing a store's phone numbers; tapping one opens the dialer with it.
 */
public class BottomCallPhone extends BaseBottomDialog {

    public BottomCallPhone(Context context, List<String> phones) {
        super(context, R.layout.bottom_call_phone);
        LinearLayout list = (LinearLayout) convertView.findViewById(R.id.bottom_call_phone_list);
        // An empty list leaves only the cancel row, and duplicate numbers become separate rows.
        for (final String phone : phones) {
            // Inflated with the list as parent but not attached, so the row gets LinearLayout
            // layout params; addView attaches it afterwards.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.bottom_dialog_item, list, false);
            item.setText(phone);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBottomView();
                    // ACTION_DIAL only fills in the number in the dialer; the user still has to
                    // place the call.
                    BottomCallPhone.this.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            });
            list.addView(item);
        }
        convertView.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomView();
            }
        });
    }
}
