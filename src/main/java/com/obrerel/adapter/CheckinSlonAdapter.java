/*
 * Binds each salon in a list to one list_row_checkin_slon row, copying its name, contact, email,
 * address and waiting time into five text views. Rows handed back as convertView are reused, and
 * the inflater is fetched once, on the first bind.
 */
package com.obrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrerel.Bean.SalonlistBean;
import com.obrerel.R;

import java.util.ArrayList;

public class CheckinSlonAdapter extends BaseAdapter {
    ArrayList<SalonlistBean> salonlistArrayList;
    private LayoutInflater inflater;
    Context context;

    public CheckinSlonAdapter(Context context, ArrayList<SalonlistBean> result) {
        this.context = context;
        salonlistArrayList = result;
    }

    @Override
    public int getCount() {
        return salonlistArrayList.size();
    }

    /**
     * No item object or row id is exposed; code that needs the salon for a row must index
     * salonlistArrayList by position itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row already has this layout, so it is only refilled; all five fields are set
        // again below, so no text from its previous position stays.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_checkin_slon,
                    null);

        TextView tv_salon_name = (TextView) convertView.findViewById(R.id.tv_salon_name);
        TextView tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
        TextView tv_email = (TextView) convertView.findViewById(R.id.tv_email);
        TextView tv_ad=(TextView)convertView.findViewById(R.id.tv_ad);
        TextView tv_wait=(TextView)convertView.findViewById(R.id.tv_wait);

        tv_salon_name.setText(salonlistArrayList.get(position).getS_NAME());
        tv_contact.setText(salonlistArrayList.get(position).getCONTACT());
        tv_email.setText(salonlistArrayList.get(position).getEMAIL_ID());
     tv_ad.setText(salonlistArrayList.get(position).getADDRESS());
        tv_wait.setText(salonlistArrayList.get(position).getWAITING_TIME());

        return convertView;


    }


}
