/*
 * Shows dialling codes in an indexed list whose rows are grouped under section titles. The
 * library's IndexBarAdapter calls the two create methods to inflate a title row and an entry row.
 * It then calls onBindViewHolder to fill an entry row with the country name, its code and its
 * dialling code.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.DiallingCode;

import com.yokeyword.indexablelistview.IndexBarAdapter;

public class DiallingCodeAdapter extends IndexBarAdapter<DiallingCode> {
    private Context mContext;

    // constructor
    public DiallingCodeAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflating with the parent but not attaching gives the row the parent's layout
        // parameters, while the list still adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialling_code_title, parent, false);
        return (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialling_code, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DiallingCode entity) {
        // This cast holds because onCreateViewHolder only returns ContactViewHolder.
        ContactViewHolder myHolder = (ContactViewHolder) holder;
        myHolder.tvName.setText(entity.getName());
        myHolder.tvCode.setText(entity.code);
        myHolder.tvDialllingCode.setText(entity.dial_code);
    }
    /**
     * Looks up the three text views once, when the row is created, so binding a row does no view
     * lookups.
     */
    class ContactViewHolder extends ViewHolder{

        private TextView tvName;
        private TextView tvCode;
        private TextView tvDialllingCode;
        public ContactViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCode = (TextView) view.findViewById(R.id.tv_code);
            tvDialllingCode = (TextView) view.findViewById(R.id.tv_dialling_code);
        }
    }
}
