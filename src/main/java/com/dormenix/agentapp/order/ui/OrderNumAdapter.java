/*
 * Lists eight fixed top-up amounts as radio buttons and tracks one selected index, selItem.
 * Tapping a button records its row as selItem and reports that amount as an int through the
 * listener. onBindViewHolder checks only the row equal to selItem.
 */
package com.dormenix.agentapp.order.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dormenix.agentapp.R;

public class OrderNumAdapter extends RecyclerView.Adapter<OrderNumAdapter.MyViewHolder> {
    private Context context;
    private listener listener;
    private static String[] NUMBER = {"6","10","18","36","128","256","328","648"};
     /**
      * Starts at 0, so the first amount, 6, is checked until another is chosen.
      */
     private int selItem = 0;
     public  OrderNumAdapter(Context context,listener listener){
         this.context = context;
         this.listener = listener;
     }

     /**
      * Sets selItem to -1 so no row matches. It does not notify, so the change shows only after
      * the caller triggers a rebind.
      */
     public void changeSelItem( ){
        selItem = -1;
     }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_num_item,parent,false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);
        myViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selItem = myViewHolder.getAdapterPosition();
                // Example: tapping the third row sets selItem to 2 and calls change(18), parsed
                // from NUMBER[2].
                listener.change(Integer.parseInt(NUMBER[selItem]));
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
         holder.radioButton.setChecked(position == selItem);
         holder.radioButton.setText(NUMBER[position]);
    }

    @Override
    public int getItemCount() {
        return NUMBER.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_button_num);
        }
    }
    public interface   listener{
        void change(int number);
    }
}
