/*
 * Shows each salon service as a row with its name, a "Price : " label and a check-in button.
 * Tapping the button passes the row position to the hosting screen through oncheckinClick, so the
 * context given to the adapter must be a SaloonServices.
 */
package com.obrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obrerel.Bean.SalonServiceListBean;
import com.obrerel.R;
import com.obrerel.SaloonServices;

import java.util.ArrayList;

public class SaloonServiceAdapter extends BaseAdapter {
    ArrayList<SalonServiceListBean> salonlistArrayList;
    private LayoutInflater inflater;
    Context context;

    public SaloonServiceAdapter(Context context, ArrayList<SalonServiceListBean> result) {
        this.context = context;
        salonlistArrayList = result;
    }

    @Override
    public int getCount() {
        return salonlistArrayList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_saloon_service,
                    null);

        TextView tv_salon_name = (TextView) convertView.findViewById(R.id.tv_salon_name);
        TextView tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);

        Button check_in = (Button) convertView.findViewById(R.id.btn_checkin);

        // A new listener is attached every time a row is bound and replaces the one set for the
        // row's previous position, so a recycled row always reports the position it now shows.
        check_in.setOnClickListener(new View.OnClickListener() {

            // The cast throws ClassCastException if the adapter was built with any context other
            // than a SaloonServices.
            @Override
            public void onClick(View v) {



                ((SaloonServices) context).oncheckinClick(position);

            }
        });

        tv_salon_name.setText(salonlistArrayList.get(position).getServiceName());
        // The price value is appended to the label exactly as the bean returns it, with no
        // formatting or currency symbol added.
        tv_contact.setText("Price : "+salonlistArrayList.get(position).getServicePrice());

        return convertView;


    }


}
