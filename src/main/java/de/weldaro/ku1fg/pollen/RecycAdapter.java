/*
 * Shows one row per PollenData entry in a RecyclerView. onCreateViewHolder inflates favoriten_row,
 * the ViewHolder constructor finds the cells and fills the three date headers from Util, and
 * onBindViewHolder copies the region name plus the text and background colour of eight plant rows
 * for three days into those cells. The list given to the constructor is indexed by adapter
 * position in binding, getItem and remove, so it must stay in step with the notify calls. Clicks
 * and long clicks on a row go to an optional ItemClickListener.
 */
package de.weldaro.ku1fg.pollen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecycAdapter extends RecyclerView.Adapter<RecycAdapter.ViewHolder> {

    /**
     * Stored by reference, so remove() also shrinks the caller's list, and any outside change
     * needs a matching notify call before the next layout.
     */
    private List<PollenData> mData;
    private LayoutInflater mInflater;
    /**
     * Null until setClickListener is called; each click checks for null, so rows react but report
     * nothing until then.
     */
    private ItemClickListener mClickListener;



    // data is passed into the constructor
    RecycAdapter(Context context, List<PollenData> data) {
        // The inflater is taken from the context once and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View view = mInflater.inflate(R.layout.favoriten_row, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each line looks the entry up again by position; all 24 forecast cells (8 plants by 3
        // days) get their text here, then the block below gives each cell the int colour from the
        // matching Farbe getter.
        holder.regionView.setText(mData.get(position).getRegion());
        holder.haselHeute.setText(mData.get(position).getHaselHeute());
        holder.haselMorgen.setText(mData.get(position).getHaselMorgen());
        holder.haselUebermorgen.setText(mData.get(position).getHaselUebermorgen());
        holder.erleHeute.setText(mData.get(position).getErleHeute());
        holder.erleMorgen.setText(mData.get(position).getErleMorgen());
        holder.erleUebermorgen.setText(mData.get(position).getErleUebermorgen());
        holder.birkeHeute.setText(mData.get(position).getBirkeHeute());
        holder.birkeMorgen.setText(mData.get(position).getBirkeMorgen());
        holder.birkeUebermorgen.setText(mData.get(position).getBirkeUebermorgen());
        holder.graeserHeute.setText(mData.get(position).getGraeserHeute());
        holder.graeserMorgen.setText(mData.get(position).getGraeserMorgen());
        holder.graeserUebermorgen.setText(mData.get(position).getGraeserUebermorgen());
        holder.roggenHeute.setText(mData.get(position).getRoggenHeute());
        holder.roggenMorgen.setText(mData.get(position).getRoggenMorgen());
        holder.roggenUebermorgen.setText(mData.get(position).getRoggenUebermorgen());
        holder.beifussHeute.setText(mData.get(position).getBeifussHeute());
        holder.beifussMorgen.setText(mData.get(position).getBeifussMorgen());
        holder.beifussUebermorgen.setText(mData.get(position).getBeifussUebermorgen());
        holder.ambrosiaHeute.setText(mData.get(position).getAmbrosiaHeute());
        holder.ambrosiaMorgen.setText(mData.get(position).getAmbrosiaMorgen());
        holder.ambrosiaUebermorgen.setText(mData.get(position).getAmbrosiaUebermorgen());
        holder.escheHeute.setText(mData.get(position).getEscheHeute());
        holder.escheMorgen.setText(mData.get(position).getEscheMorgen());
        holder.escheUebermorgen.setText(mData.get(position).getEscheUebermorgen());

        // Colours are set on every bind because a recycled holder still carries the colours of the
        // row it showed before.
        holder.haselHeute.setBackgroundColor(mData.get(position).getHaselHeuteFarbe());
        holder.haselMorgen.setBackgroundColor(mData.get(position).getHaselMorgenFarbe());
        holder.haselUebermorgen.setBackgroundColor(mData.get(position).getHaselUebermorgenFarbe());
        holder.erleHeute.setBackgroundColor(mData.get(position).getErleHeuteFarbe());
        holder.erleMorgen.setBackgroundColor(mData.get(position).getErleMorgenFarbe());
        holder.erleUebermorgen.setBackgroundColor(mData.get(position).getErleUebermorgenFarbe());
        holder.birkeHeute.setBackgroundColor(mData.get(position).getBirkeHeuteFarbe());
        holder.birkeMorgen.setBackgroundColor(mData.get(position).getBirkeMorgenFarbe());
        holder.birkeUebermorgen.setBackgroundColor(mData.get(position).getBirkeUebermorgenFarbe());
        holder.graeserHeute.setBackgroundColor(mData.get(position).getGraeserHeuteFarbe());
        holder.graeserMorgen.setBackgroundColor(mData.get(position).getGraeserMorgenFarbe());
        holder.graeserUebermorgen.setBackgroundColor(mData.get(position).getGraeserUebermorgenFarbe());
        holder.roggenHeute.setBackgroundColor(mData.get(position).getRoggenHeuteFarbe());
        holder.roggenMorgen.setBackgroundColor(mData.get(position).getRoggenMorgenFarbe());
        holder.roggenUebermorgen.setBackgroundColor(mData.get(position).getRoggenUebermorgenFarbe());
        holder.beifussHeute.setBackgroundColor(mData.get(position).getBeifussHeuteFarbe());
        holder.beifussMorgen.setBackgroundColor(mData.get(position).getBeifussMorgenFarbe());
        holder.beifussUebermorgen.setBackgroundColor(mData.get(position).getBeifussUebermorgenFarbe());
        holder.ambrosiaHeute.setBackgroundColor(mData.get(position).getAmbrosiaHeuteFarbe());
        holder.ambrosiaMorgen.setBackgroundColor(mData.get(position).getAmbrosiaMorgenFarbe());
        holder.ambrosiaUebermorgen.setBackgroundColor(mData.get(position).getAmbrosiaUebermorgenFarbe());
        holder.escheHeute.setBackgroundColor(mData.get(position).getEscheHeuteFarbe());
        holder.escheMorgen.setBackgroundColor(mData.get(position).getEscheMorgenFarbe());
        holder.escheUebermorgen.setBackgroundColor(mData.get(position).getEscheUebermorgenFarbe());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // An empty list means no rows and no onBindViewHolder calls.
        return mData.size();
    }

    /**
     * The list must shrink before notifyItemRemoved so getItemCount already reports the new size;
     * a position outside 0..size-1 makes List.remove throw.
     */
    public void remove(int position){
        mData.remove(position);
        notifyItemRemoved(position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Cells are looked up once in the constructor, so binding needs no findViewById per row.
         */
        TextView regionView;
        TextView haselHeute;
        TextView haselMorgen;
        TextView haselUebermorgen;
        TextView erleHeute;
        TextView erleMorgen;
        TextView erleUebermorgen;
        TextView escheHeute;
        TextView escheMorgen;
        TextView escheUebermorgen;
        TextView birkeHeute;
        TextView birkeMorgen;
        TextView birkeUebermorgen;
        TextView graeserHeute;
        TextView graeserMorgen;
        TextView graeserUebermorgen;
        TextView roggenHeute;
        TextView roggenMorgen;
        TextView roggenUebermorgen;
        TextView beifussHeute;
        TextView beifussMorgen;
        TextView beifussUebermorgen;
        TextView ambrosiaHeute;
        TextView ambrosiaMorgen;
        TextView ambrosiaUebermorgen;
        TextView tvHeute;
        TextView tvMorgen;
        TextView tvUebermorgen;

        /**
         * wochentag receives the German short weekday at creation time and is compared with tag to
         * decide whether the third day column shows.
         */
        String wochentag = "";
        String tag= "Fr.";



        ViewHolder(View itemView) {
            super(itemView);

            tvHeute = itemView.findViewById(R.id.heuteview);
            tvMorgen = itemView.findViewById(R.id.morgenview);
            tvUebermorgen = itemView.findViewById(R.id.uebermorgenview);

            // Headers are written here and never in onBindViewHolder, so a recycled holder keeps
            // the dates from the moment it was created.
            Util util = new Util();
            wochentag = util.getWochentag();
            tvHeute.setText(util.getHeute());
            tvMorgen.setText(util.getMorgen());
            tvUebermorgen.setText(util.getUeberMorgen());
            // getSundayButton is true from eleven hours after local midnight, so the third column
            // shows only on a day whose German short name equals tag, from then until midnight.
            boolean sundayButton = util.getSundayButton();

            regionView = itemView.findViewById(R.id.regionView);
            haselHeute = itemView.findViewById(R.id.haselHeute);
            haselMorgen = itemView.findViewById(R.id.haselMorgen);
            haselUebermorgen = itemView.findViewById(R.id.haselUebermorgen);
            erleHeute = itemView.findViewById(R.id.erleHeute);
            erleMorgen = itemView.findViewById(R.id.erleMorgen);
            erleUebermorgen = itemView.findViewById(R.id.erleUebermorgen);
            escheHeute = itemView.findViewById(R.id.escheHeute);
            escheMorgen = itemView.findViewById(R.id.escheMorgen);
            escheUebermorgen = itemView.findViewById(R.id.escheUebermorgen);
            birkeHeute = itemView.findViewById(R.id.birkeHeute);
            birkeMorgen = itemView.findViewById(R.id.birkeMorgen);
            birkeUebermorgen = itemView.findViewById(R.id.birkeUebermorgen);
            graeserHeute = itemView.findViewById(R.id.graeserHeute);
            graeserMorgen = itemView.findViewById(R.id.graeserMorgen);
            graeserUebermorgen = itemView.findViewById(R.id.graeserUebermorgen);
            roggenHeute = itemView.findViewById(R.id.roggenHeute);
            roggenMorgen = itemView.findViewById(R.id.roggenMorgen);
            roggenUebermorgen = itemView.findViewById(R.id.roggenUebermorgen);
            beifussHeute = itemView.findViewById(R.id.beifussHeute);
            beifussMorgen = itemView.findViewById(R.id.beifussMorgen);
            beifussUebermorgen = itemView.findViewById(R.id.beifussUebermorgen);
            ambrosiaHeute = itemView.findViewById(R.id.ambrosiaHeute);
            ambrosiaMorgen = itemView.findViewById(R.id.ambrosiaMorgen);
            ambrosiaUebermorgen = itemView.findViewById(R.id.ambrosiaUebermorgen);

            // In the other case the column is INVISIBLE, not GONE, so its cells keep their space
            // and the other columns do not shift; onBindViewHolder still fills them either way.
            if(wochentag.equals(tag) && sundayButton) {
                tvUebermorgen.setVisibility(View.VISIBLE);
                haselUebermorgen.setVisibility(View.VISIBLE);
                erleUebermorgen.setVisibility(View.VISIBLE);
                escheUebermorgen.setVisibility(View.VISIBLE);
                birkeUebermorgen.setVisibility(View.VISIBLE);
                graeserUebermorgen.setVisibility(View.VISIBLE);
                roggenUebermorgen.setVisibility(View.VISIBLE);
                beifussUebermorgen.setVisibility(View.VISIBLE);
                ambrosiaUebermorgen.setVisibility(View.VISIBLE);
            } else {
                tvUebermorgen.setVisibility(View.INVISIBLE);
                haselUebermorgen.setVisibility(View.INVISIBLE);
                erleUebermorgen.setVisibility(View.INVISIBLE);
                escheUebermorgen.setVisibility(View.INVISIBLE);
                birkeUebermorgen.setVisibility(View.INVISIBLE);
                graeserUebermorgen.setVisibility(View.INVISIBLE);
                roggenUebermorgen.setVisibility(View.INVISIBLE);
                beifussUebermorgen.setVisibility(View.INVISIBLE);
                ambrosiaUebermorgen.setVisibility(View.INVISIBLE);
            }


            // The whole row is the click target; this holder handles both events and forwards them
            // to mClickListener.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed; it is passed on unchanged, so listeners that index the list must check it.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());



        }
        @Override
        public boolean onLongClick(View view) {
            if (mClickListener != null) mClickListener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press so onClick does not also fire, even when no
            // listener is set.
            return true;
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // id is an adapter position and needs the same 0..size-1 range as remove.
        return mData.get(id).getRegion();
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener; null turns forwarding off again.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
