/*
 * Shows the spec_list of a bike model in a dialog with no title bar. Tapping a row closes the
 * dialog and posts that row's spec as a BikeSpecSelectEvent on the default EventBus.
 */
package cn.solvevo.zhixingche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.adapter.SelectColorAdapter;
import cn.solvevo.zhixingche.event.BikeSpecSelectEvent;
import cn.solvevo.zhixingche.model.GarageBike;

import de.greenrobot.event.EventBus;

/**
 * Lists the colours (specs) of a bike model; the chosen one is posted as BikeSpecSelectEvent.
 */
public class DialogSelectColor {

    private Dialog dialog;

    public DialogSelectColor(Context context, final GarageBike garageBike, int contentViewId) {
        View view = View.inflate(context, contentViewId, null);
        ListView listView = (ListView) view.findViewById(R.id.select_color_list);
        SelectColorAdapter adapter = new SelectColorAdapter(context);
        listView.setAdapter(adapter);
        // The row position indexes spec_list directly, so the adapter must keep the same order and
        // size as the list.
        adapter.setData(garageBike.spec_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dialog is assigned further down, but a click can only come after showDialog,
                // when the field is already set.
                dialog.dismiss();
                EventBus.getDefault().post(new BikeSpecSelectEvent(garageBike.spec_list.get(position)));
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    public void showDialog() {
        dialog.show();
    }
}
