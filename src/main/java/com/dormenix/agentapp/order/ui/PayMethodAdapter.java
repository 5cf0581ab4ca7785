/*
 * Backs a three-row pay method list, each row with an icon, a title and a check box. The checked
 * row is the pay method saved in UserProfile. onSelected moves the check, redraws and saves the
 * new position, so the next adapter starts from it. The third row also shows the current user's
 * balance.
 */
package com.dormenix.agentapp.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;

public class PayMethodAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private int[] icons = {
            R.drawable.icon_alipay, R.drawable.icon_wechat, R.drawable.icon_coin
    };
    /**
     * Indexed by position, so the array needs at least three entries to match icons.
     */
    private String[] names = Constants.PAY_METHOD_TITLES;
    private int selectedPosition;

    public PayMethodAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        selectedPosition = UserProfile.getInstance().getPayMethod();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses a recycled row and its cached ViewHolder from the tag, so every value below is
        // set for each position and not only when the row is inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dialog_pay_method_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.icon.setImageResource(icons[position]);
        viewHolder.name.setText(names[position]);
        viewHolder.checkBox.setChecked(selectedPosition == position);
        // Fetched for every row but read only for position 2, where getUser must return a user.
        User user = UserService.getInstance().getUser();
        if (position == 2) {
            // Overwrites the title set above for the third row by appending the balance string in
            // brackets.
            viewHolder.name.setText(names[position] + "（余额：" + user.getBalanceStr() + "）");
        }
        return convertView;
    }

    /**
     * Updates the field first, then redraws so only this row is checked, then persists the choice
     * through UserProfile.
     */
    public void onSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        UserProfile.getInstance()
                .setPayMethod(position)
                .save();
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        CheckBox checkBox;
        View divider;

        public ViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.image_view_icon);
            name = itemView.findViewById(R.id.text_view_name);
            checkBox = itemView.findViewById(R.id.check_box);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
