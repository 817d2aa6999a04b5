/*
 * Shows a dialog that lists payment methods, with the product name and its price in the header.
 * The dialog view comes from WXUI (inherited `wxDialog`, `show()` and `dismiss()`), and the row
 * list is filled by the inner adapter. Tapping a row sends the order plus that row's pay type
 * through `WXRequest` and, on success, hands the returned data to a new `WXPmView`. Pay type 6 is
 * passed to `listener.onChannel()` instead. Tapping the title row reports a cancellation through
 * `listener.onFailure`.
 */
package com.wx.pm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.common.tools.ResTools;
import com.wx.platform.common.WXRequest;
import com.wx.platform.model.PMDetail;

import java.util.List;

public class WXPM extends WXUI implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Only `onFailure` and `onChannel` are called on it here; a successful order goes to
     * `WXPmView`, not to this listener.
     */
    private WXListener listener;
    private List<PMDetail> list;
    private LinearLayout wx_pm_title_ll;
    /**
     * Order id sent with the chosen pay type; if it is null, every row tap returns without doing
     * anything.
     */
    private String order;
    public WXPM(Activity activity,List<PMDetail> list,String order,String name,String price,WXListener listener){
        super(activity);
        this.listener = listener;
        this.list = list;
        this.order = order;
        // Kept as a field because `onClick` compares the clicked view's id against it.
        wx_pm_title_ll = wxDialog.findViewById(ResTools.getId(activity,"wx_pm_title_ll"));

        TextView wx_pm_name = wxDialog.findViewById(ResTools.getId(activity,"wx_pm_name"));
        wx_pm_name.setText(name);
        ImageView wx_pm_title_back = wxDialog.findViewById(ResTools.getId(activity,"wx_pm_title_back"));
        TextView wx_pm_price = wxDialog.findViewById(ResTools.getId(activity,"wx_pm_price"));
        // price is given in cents
        wx_pm_price.setText(""+(Integer.parseInt(price)*1.0/100));
        ListView wx_pm_list = wxDialog.findViewById(ResTools.getId(activity,"wx_pm_list"));
        wx_pm_title_ll.setOnClickListener(this);
        wx_pm_list.setOnItemClickListener(this);
        // The adapter gets the same list reference as `onItemClick`, so a row's position indexes
        // the same entry in both.
        PMTypeAdapter adapter = new PMTypeAdapter(list,activity.getApplicationContext());
        wx_pm_list.setAdapter(adapter);
        // Showing the dialog is the last step, after both listeners and the adapter are attached,
        // so creating the object opens a ready dialog.
        show();
    }

    @Override
    public String createView() {
        return "wx_pm_main";
    }

    @Override
    public void init() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a missing list, order or activity before the position is used.
        if (list == null || list.size()<=0 || order == null || mActivity == null ){
            return;
        }
        // Pay type is stored as a string; a non-numeric value throws here.
        int type = Integer.parseInt(list.get(position).getPaytype());
        // pay type 6 is handled by the channel itself
        if (6 != type){
            // On failure the dialog stays open, so the user can pick another row; it is dismissed
            // only after `WXPmView` has been shown with the server data.
            WXRequest.onPMOrderRequest(mActivity, order, "" + type, new WXCreateListener() {
                @Override
                public void onSuccess(String data) {
                    WXPmView pmView = new WXPmView(mActivity);
                    pmView.show(data,""+type);
                    dismiss();
                }

                @Override
                public void onFailure(String msg) {
                    listener.onFailure(msg);
                }
            });
        }else{
            // The channel path closes the dialog without sending any order request.
            listener.onChannel();
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == wx_pm_title_ll.getId()){
            // The message means "user cancelled"; the dialog is dismissed after reporting it.
            listener.onFailure("用户取消");
            dismiss();
        }
    }

    /**
     * Builds one row per `PMDetail`, showing only its description.
     */
    private class PMTypeAdapter extends BaseAdapter {
        private List<PMDetail> list;
        private Context mContext;
        public PMTypeAdapter(List<PMDetail> list,Context context){
            this.list = list;
            this.mContext = context;
        }
        @Override
        public int getCount() {
            return list.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a new row only when no recycled view is given; otherwise it reuses the
            // holder stored in the view's tag.
            if (convertView==null){
                holder = new ViewHolder();
                Integer.parseInt(list.get(position).getPaytype());

                convertView = View.inflate(mContext, ResTools.getLayoutId(mContext,"wx_pm_list"),
                        null);

                holder.payTypeDesc = convertView.findViewById(ResTools.getId(mContext,"wx_pm_list_desc"));
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }
            // A null or empty description shows "..." instead.
            holder.payTypeDesc.setText(TextUtils.isEmpty(list.get(position).getDesc())?"...":list.get(position).getDesc());
            return convertView;
        }
        class ViewHolder{
            public ImageView payTypeIcon;
            public TextView payTypeDesc;
        }
    }
}
