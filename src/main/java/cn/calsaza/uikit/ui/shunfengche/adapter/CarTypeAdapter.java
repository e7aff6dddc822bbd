/*
 * Shows three car types as selectable rows, with ALL first and the other two chosen once in the
 * constructor by passenger or driver mode. Labels start from string resources and can be replaced
 * from a server text config through updateTexts, which rebinds every row. Binding, clicks,
 * selectType and getSelectedType all share selectedPosition: binding shows the check icon and
 * selected text only for that row, and a click or selectType moves it and rebinds the rows
 * involved. A registered listener hears about each tap that changes the selection, with the type
 * and its displayed label.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import res.LayoutRes;
import app.res.ResId;
import res.StringRes;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.CarTypeViewHolder> {
    /**
     * Row order, filled only in the constructor; a row's position is its index here, so
     * selectedPosition indexes this list.
     */
    private final List<SFCHomeClientFactory.CarType> carTypes = new ArrayList<>();

    /**
     * Starts at 0, which is ALL in both modes.
     */
    private int selectedPosition = 0;

    /**
     * Row that held the selection before the last change, kept so it can be rebound to its normal
     * look.
     */
    private int previousPosition = 0;

    private final @NonNull Context context;

    /**
     * Label cache read by onBindViewHolder; it starts from string resources and updateTexts
     * overwrites it.
     */
    private String allText;
    private String passengerWithPeopleText;
    private String passengerWithCargoText;
    private String lookForPassengerText;
    private String lookForCargoText;

    /**
     * passengerMode picks the two non-ALL types: people and cargo for passengers, or
     * look-for-passenger and look-for-cargo for drivers.
     */
    public CarTypeAdapter(@NonNull Context context, boolean passengerMode) {
        this.context = context;

        this.allText = context.getString(StringRes.all);
        this.passengerWithPeopleText = context.getString(StringRes.with_passenger);
        this.passengerWithCargoText = context.getString(StringRes.with_cargo);
        this.lookForPassengerText = context.getString(StringRes.look_for_passenger);
        this.lookForCargoText = context.getString(StringRes.look_for_cargo);
        carTypes.clear();
        notifyDataSetChanged();

        if (passengerMode) {
            carTypes.add(SFCHomeClientFactory.CarType.ALL);
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_PASSENGER_WITH_PEOPLE);
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_PASSENGER_WITH_CARGO);
        } else {
            carTypes.add(SFCHomeClientFactory.CarType.ALL);
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_DRIVER_LOOK_FOR_PASSENGER);
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_DRIVER_LOOK_FOR_CARGO);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CarTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies layout params.
        View view = LayoutInflater.from(this.context).inflate(LayoutRes.item_car_type, parent, false);
        return new CarTypeViewHolder(view);
    }

    /**
     * A null config keeps the current labels; otherwise all five are taken as given and every row
     * is rebound so the new text shows.
     */
    public void updateTexts(TextSiteConfigResp textCfg) {
        if (textCfg == null) return;
        allText = textCfg.getTextAll();
        passengerWithPeopleText = textCfg.getTextWithPassenger();
        passengerWithCargoText = textCfg.getTextWithCargo();
        lookForPassengerText = textCfg.getTextLookForPassenger();
        lookForCargoText = textCfg.getTextLookForCargo();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CarTypeViewHolder holder, int position) {
        // Both text views get the same label, so switching between the selected and normal look
        // only changes visibility.
        SFCHomeClientFactory.CarType type = carTypes.get(position);
        if (type == null) return;
        switch (type) {
            case ALL:
                holder.selectedText.setText(allText);
                holder.normalText.setText(allText);
                break;
            case TYPE_PASSENGER_WITH_PEOPLE:
                holder.selectedText.setText(passengerWithPeopleText);
                holder.normalText.setText(passengerWithPeopleText);
                break;
            case TYPE_PASSENGER_WITH_CARGO:
                holder.selectedText.setText(passengerWithCargoText);
                holder.normalText.setText(passengerWithCargoText);
                break;
            case TYPE_DRIVER_LOOK_FOR_PASSENGER:
                holder.selectedText.setText(lookForPassengerText);
                holder.normalText.setText(lookForPassengerText);
                break;
            case TYPE_DRIVER_LOOK_FOR_CARGO:
                holder.selectedText.setText(lookForCargoText);
                holder.normalText.setText(lookForCargoText);
                break;
        }

        // A recycled holder may carry another row's look, so the icon and text visibility are set
        // on every bind from selectedPosition alone.
        if (position == selectedPosition) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.showSelected();
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.showNormal();
        }

        // The lambda captures this bind's position and type; onItemClicked compares that position
        // with selectedPosition to ignore taps on the row already selected.
        holder.root.setOnClickListener(v -> onItemClicked(position, holder, type, v));

        // The last item has no divider below it
        if (position == carTypes.size() - 1) {
            // INVISIBLE rather than GONE keeps the divider's layout space.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The old row is rebound through notifyItemChanged, but the tapped row is restyled directly on
     * its holder. The listener runs after selectedPosition is updated, so getSelectedType already
     * returns the new type inside it. Example: row 0 selected, tap row 2: previousPosition 0,
     * selectedPosition 2, row 0 rebinds as normal, the listener gets row 2's type and label, then
     * row 2 shows its check icon.
     */
    private void onItemClicked(int position, CarTypeViewHolder holder, SFCHomeClientFactory.CarType type, View view) {

        if (position == selectedPosition) {
            return;
        }
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = holder.getAdapterPosition();

        notifyItemChanged(this.previousPosition);
        if (this.listener != null) {
            this.listener.onCarTypeSelected(type, holder.selectedText.getText().toString());
        }

        holder.checkIcon.setVisibility(View.VISIBLE);
        holder.showSelected();
    }


    /**
     * Returns ALL if the list is empty or selectedPosition is negative; otherwise returns the type
     * at selectedPosition.
     */
    public SFCHomeClientFactory.CarType getSelectedType() {
        SFCHomeClientFactory.CarType selectedType = SFCHomeClientFactory.CarType.ALL;
        if (!carTypes.isEmpty() && selectedPosition >= 0) {
            selectedType = carTypes.get(selectedPosition);
        }
        return selectedType;
    }

    /**
     * Lets code select a type: both the old and new rows are rebound so their highlights swap, and
     * the listener is not called.
     */
    public void selectType(SFCHomeClientFactory.CarType carType) {
        int newPos = carTypes.indexOf(carType);
        if (this.selectedPosition == newPos) return;

        this.previousPosition = this.selectedPosition;
        this.selectedPosition = newPos;

        notifyItemChanged(this.previousPosition);
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return this.carTypes.size();
    }

    /**
     * The text argument is the label shown on the row, so it reflects any config applied through
     * updateTexts.
     */
    public interface OnCarTypeSelectListener {
        void onCarTypeSelected(SFCHomeClientFactory.CarType carType, String text);
    }

    public void setListener(OnCarTypeSelectListener listener) {
        this.listener = listener;
    }

    private OnCarTypeSelectListener listener;

    /**
     * Each row has two text views for one label; showSelected and showNormal make exactly one of
     * them visible.
     */
    static final class CarTypeViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final ImageView checkIcon;
        private final TextView selectedText;
        private final TextView normalText;
        private final TextView divider;

        CarTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.checkIcon = itemView.findViewById(ResId.iv_car_type_check);
            this.selectedText = itemView.findViewById(ResId.tv_car_type);
            this.normalText = itemView.findViewById(ResId.tv_car_type_normal);
            this.divider = itemView.findViewById(ResId.tv_car_type_divider);
        }

        void showSelected() {
            selectedText.setVisibility(View.VISIBLE);
            normalText.setVisibility(View.GONE);
        }

        void showNormal() {
            normalText.setVisibility(View.VISIBLE);
            selectedText.setVisibility(View.GONE);
        }
    }
}
