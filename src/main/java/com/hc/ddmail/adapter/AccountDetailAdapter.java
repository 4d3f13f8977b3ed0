/*
 * Binds AccountDetail line items to rows of item_accountdetail_listview, one product per row. Rows
 * are recycled through a ViewHolder stored as the view tag. Each bind writes the name from
 * getProductnameCn, the OEM code, the quantity, the sales quantity, and a payable amount formatted
 * to one decimal place after the currency unit string.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.AccountDetail;

import java.text.DecimalFormat;
import java.util.List;

public class AccountDetailAdapter extends BaseAdapter {

    Context context;
    List<AccountDetail> list;

    public AccountDetailAdapter(Context context, List<AccountDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AccountDetail getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its five views looked up only when no recycled view is supplied;
        // in both cases the holder is then fetched from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_accountdetail_listview, null);
            holder = new ViewHolder();
            holder.tev_name = (TextView) convertView.findViewById(R.id.tev_item_accountDetail_name);
            holder.tev_code = (TextView) convertView.findViewById(R.id.tev_item_accountDetail_code);
            holder.tev_quantity = (TextView) convertView.findViewById(R.id.tev_item_accountDetail_quantity);
            holder.tev_sendQuantity = (TextView) convertView.findViewById(R.id.tev_item_accountDetail_sendQuantity);
            holder.tev_payableMoney = (TextView) convertView.findViewById(R.id.tev_item_accountDetail_payableMoney);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        holder.tev_name.setText(getItem(position).getProductnameCn());
        holder.tev_code.setText(getItem(position).getOemcode());
        // Appending "" turns the quantity into a string, so setText(CharSequence) is called rather
        // than the int overload, which would treat the number as a string resource id.
        holder.tev_quantity.setText(getItem(position).getQuantity() + "");
        holder.tev_sendQuantity.setText(getItem(position).getSalesquantity());
        DecimalFormat df = new DecimalFormat("#0.0");
        // The sales amount must parse as a double; for example "88" is shown as the unit followed
        // by "88.0".
        holder.tev_payableMoney.setText(context.getResources().getString(R.string.moneyUnit) + df.format(Double.parseDouble(getItem(position).getSalesamount())));
        return convertView;
    }

    static class ViewHolder {
        TextView tev_name, tev_code, tev_quantity, tev_sendQuantity, tev_payableMoney;
    }
}
