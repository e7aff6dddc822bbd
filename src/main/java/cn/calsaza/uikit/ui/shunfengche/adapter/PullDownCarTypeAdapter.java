/*
 * Drives a pull-down list of car types that marks the chosen row with a color and bold text. The
 * rows are ALL plus two types picked by passenger or driver mode, set in the constructor and
 * rebuilt by setPassengerMode only when the mode differs. Labels start from string resources, can
 * be replaced through updateTexts, and are picked per type when a row binds. A tap or selectType
 * moves selectedPosition and rebinds the old and new rows. Only a tap reports the choice, through
 * a DataCallback given the tapped position and type.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.callback.DataCallback;
import res.LayoutRes;
import app.res.ResId;
import res.StringRes;

import java.util.ArrayList;
import java.util.List;

public class PullDownCarTypeAdapter extends RecyclerView.Adapter<PullDownCarTypeAdapter.PullDownCarTypeViewHolder> {
    /**
     * setPassengerMode rebuilds this list in place, so indexes are reused across a mode switch.
     */
    private List<SFCHomeClientFactory.CarType> carTypes = new ArrayList<>();

    private int selectedPosition = 0;

    private int previousPosition = 0;
    private Context context;
    /**
     * Mode the current list was built for; setPassengerMode compares against it to skip a rebuild.
     */
    private boolean passengerMode;

    /**
     * In passenger mode the people and cargo rows use the look-for-car strings, not the labels
     * CarTypeAdapter shows for the same types.
     */
    private String allText;
    private String passengerCarText;
    private String cargoCarText;
    private String lookForPassengerText;
    private String lookForCargoText;

    public PullDownCarTypeAdapter(Context context, boolean passengerMode) {
        this.context = context;
        this.passengerMode = passengerMode;

        this.allText = context.getString(StringRes.all);
        this.passengerCarText = context.getString(StringRes.look_for_passenger_car);
        this.cargoCarText = context.getString(StringRes.look_for_cargo_car);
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
    public PullDownCarTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_pull_down_car_type, parent, false);
        return new PullDownCarTypeViewHolder(view);
    }

    /**
     * Ignores a null config; otherwise replaces all five labels and rebinds every row.
     */
    public void updateTexts(TextSiteConfigResp textCfg) {
        if (textCfg == null) return;
        allText = textCfg.getTextAll();
        passengerCarText = textCfg.getTextLookForPassengerCar();
        cargoCarText = textCfg.getTextLookForCargoCar();
        lookForPassengerText = textCfg.getTextLookForPassenger();
        lookForCargoText = textCfg.getTextLookForCargo();

        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull PullDownCarTypeViewHolder holder, int position) {
        // Each row has a single label: the type decides its text, and whether the row is selected
        // decides its color and weight.
        SFCHomeClientFactory.CarType type = carTypes.get(position);
        if (type == null) return;
        switch (type) {
            case ALL:
                holder.label.setText(allText);
                break;
            case TYPE_PASSENGER_WITH_PEOPLE:
                holder.label.setText(passengerCarText);
                break;
            case TYPE_PASSENGER_WITH_CARGO:
                holder.label.setText(cargoCarText);
                break;
            case TYPE_DRIVER_LOOK_FOR_PASSENGER:
                holder.label.setText(lookForPassengerText);
                break;
            case TYPE_DRIVER_LOOK_FOR_CARGO:
                holder.label.setText(lookForCargoText);
                break;
        }

        // Color and typeface are reset on every bind because holders are reused, so a row changes
        // look only when it is rebound.
        if (position == selectedPosition) {
            holder.label.setTextColor(Color.parseColor("#FF3377FF"));
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.label.setTextColor(Color.parseColor("#FF1A1B21"));
            holder.label.setTypeface(Typeface.DEFAULT);
        }

        // The tap target is the label view, and the handler gets the position and type captured at
        // this bind.
        holder.label.setOnClickListener(v -> onItemClicked(position, holder, type, v));
    }

    /**
     * Unlike CarTypeAdapter, both rows are rebound through notifyItemChanged and the holder is not
     * styled directly. Example: row 0 selected, tap row 1: previousPosition 0, selectedPosition 1,
     * rows 0 and 1 rebind, then onData(1, 0, type) with 0 always as the middle argument.
     */
    private void onItemClicked(int position, PullDownCarTypeViewHolder holder, SFCHomeClientFactory.CarType type, View view) {
        if (position == selectedPosition) {
            return;
        }
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = holder.getAdapterPosition();

        notifyItemChanged(this.previousPosition);
        notifyItemChanged(this.selectedPosition);

        if (this.listener != null) {
            this.listener.onData(position, 0, type);
        }
    }

    /**
     * Selects from code: both rows are rebound and the listener is not called.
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

    public void setListener(DataCallback<SFCHomeClientFactory.CarType> listener) {
        this.listener = listener;
    }

    /**
     * Clears the list, refreshes, refills it for the new mode and refreshes again.
     * selectedPosition is left as it is, so the same index stays highlighted: with row 1 selected
     * in passenger mode, switching to driver mode highlights TYPE_DRIVER_LOOK_FOR_PASSENGER.
     */
    public void setPassengerMode(boolean passengerMode) {
        if (this.passengerMode == passengerMode) return;

        carTypes.clear();
        notifyDataSetChanged();

        this.passengerMode = passengerMode;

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

    private DataCallback<SFCHomeClientFactory.CarType> listener;

    static final class PullDownCarTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        PullDownCarTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(ResId.tv_car_type);
        }
    }
}
