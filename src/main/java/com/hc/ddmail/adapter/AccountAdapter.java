/*
 * Binds a list of Account bills to rows of item_account_listview for a ListView. getView reuses
 * recycled rows through a ViewHolder kept in the view tag and writes the submit time and bill
 * code. It formats three amount strings as the currency unit from R.string.moneyUnit followed by
 * the amount to one decimal place. It also picks a two-line label and a background colour from the
 * bill type. Item ids are simply the row positions.
 */
package com.hc.ddmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.ddmail.R;
import com.hc.ddmail.model.Account;

import java.text.DecimalFormat;
import java.util.List;

public class AccountAdapter extends BaseAdapter {

    DecimalFormat df = new DecimalFormat("#0.0");
    Context context;
    List<Account> list;
    String moneyUnit;

    /**
     * The currency prefix is read from resources once, here, and every row reuses it.
     */
    public AccountAdapter(Context context, List<Account> list) {
        this.context = context;
        this.list = list;
        this.moneyUnit = context.getResources().getString(R.string.moneyUnit);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Account getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its six text views cached in a ViewHolder only when the
        // ListView offers no recycled view; in both cases the holder is then read back from the
        // tag below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_listview, null);
            holder = new ViewHolder();
            holder.tev_type = (TextView) convertView.findViewById(R.id.tev_item_account_type);
            holder.tev_time = (TextView) convertView.findViewById(R.id.tev_item_account_time);
            holder.tev_code = (TextView) convertView.findViewById(R.id.tev_item_account_code);
            holder.tev_debtMoney = (TextView) convertView.findViewById(R.id.tev_item_account_debtMoney);
            holder.tev_payMoney = (TextView) convertView.findViewById(R.id.tev_item_account_payMoney);
            holder.tev_payableMoney = (TextView) convertView.findViewById(R.id.tev_item_account_payableMoney);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        String typeString = getItem(position).getBilltype();
        String typeContent = "";

        DecimalFormat df = new DecimalFormat("#0.0");

        holder.tev_time.setText(getItem(position).getSubmittime());
        holder.tev_code.setText(getItem(position).getBillcode());
        // Each amount string must parse as a double, or parseDouble throws. A sum of "1234.56" is
        // shown as the unit followed by "1234.6", and "0" as "0.0".
        holder.tev_debtMoney.setText(moneyUnit + df.format(Double.parseDouble(getItem(position).getSum())));
        holder.tev_payMoney.setText(moneyUnit + df.format(Double.parseDouble(getItem(position).getReceivedamount())));
        holder.tev_payableMoney.setText(moneyUnit + df.format(Double.parseDouble(getItem(position).getSalesamount())));
        // Each of the four known bill types gets its own label and colour. Any other type gets an
        // empty label and no background change.
        if ("bill.backSection".equals(typeString)) {
            typeContent = "销售\n回款";
            holder.tev_type.setBackgroundResource(R.color.color_accountType_huikuan);
        } else if ("bill.sell".equals(typeString)) {
            typeContent = "销售\n出库";
            holder.tev_type.setBackgroundResource(R.color.color_accountType_otherChuku);
        } else if ("bill.return".equals(typeString)) {
            typeContent = "销售\n退货";
            holder.tev_type.setBackgroundResource(R.color.color_accountType_tuihuo);
        } else if ("bill.other".equals(typeString)) {
            typeContent = "其他\n单据";
            holder.tev_type.setBackgroundResource(R.color.color_accountType_yingshou);
        }
        holder.tev_type.setText(typeContent);
        return convertView;
    }

    /**
     * Caches a row's text views so that findViewById runs once per inflated row, not on every
     * bind.
     */
    static class ViewHolder {
        TextView tev_type, tev_time, tev_code, tev_debtMoney, tev_payMoney, tev_payableMoney;
    }
}
