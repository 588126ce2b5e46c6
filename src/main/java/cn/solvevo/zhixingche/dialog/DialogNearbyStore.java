/*
 * Popup for a nearby store that shows the shop name and address and, from its call control, opens
 * a bottom phone picker. The store may be null; then the text views keep their layout content and
 * the picker gets an empty list. showDialog fills the views only after super.showDialog() has run.
 */
package cn.solvevo.zhixingche.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.dialog.bottomDialog.BottomCallPhone;
import cn.solvevo.zhixingche.model.Store;

import java.util.ArrayList;
import java.util.List;

public class DialogNearbyStore extends CommonDialog {

    @Bind(R.id.user_name_item)
    TextView userName;
    @Bind(R.id.bike_name_item)
    TextView bikeName;

    public Store store;
    public Context context;

    @OnClick({R.id.nearby_call})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearby_call:
                dismissDialog();
                List<String> phoneList = new ArrayList<>();

                BottomCallPhone bottomCallPhone = null;
                if (store != null) {
                    // Either list may be null, and a null list counts as zero entries.
                    int contact_len = store.contact_number == null ? 0 : store.contact_number.size();
                    int phone_len = store.phone == null ? 0 : store.phone.size();

                    // merge contact numbers and phones without duplicates
                    for (int i = 0; i < contact_len; i++) {
                        String phone = store.contact_number.get(i);

                        if (!phoneList.contains(phone)) {
                            phoneList.add(phone);
                        }
                    }
                    // Contact numbers come first, then any phones not already present. For
                    // example, contacts [A, B] and phones [B, C] give [A, B, C].
                    for (int i = 0; i < phone_len; i++) {
                        String phone = store.phone.get(i);

                        if (!phoneList.contains(phone)) {
                            phoneList.add(phone);
                        }
                    }
                }

                // The picker is built even when the store is null or has no numbers; it then
                // receives an empty list.
                bottomCallPhone = new BottomCallPhone(context, phoneList);
                bottomCallPhone.showBottomView();
                break;
        }
    }

    public DialogNearbyStore(Context context, Store store, int contentViewId) {
        super(context, contentViewId, R.style.Nearby_dialog);
        this.context = context;
        this.store = store;

    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (store != null) {
            userName.setText(store.shop_name);
            bikeName.setText(store.address);
        }
    }
}
