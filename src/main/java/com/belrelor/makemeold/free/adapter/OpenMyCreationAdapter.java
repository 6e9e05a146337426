/*
 * Fills the My Creation grid with one decoded image per path in the list it is given, and turns
 * taps and long presses into selection changes or navigation. Selection is held as adapter
 * positions in MyCreationActivity's static selected_pos_list, which binding reads to draw frames
 * and the listeners edit. The activity's mState decides whether a tap toggles selection or opens
 * the photo through openNewActivity. A long press adds the row to the selection and then passes
 * the position to itemLongPress.
 */
package com.belrelor.makemeold.free.adapter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrelor.makemeold.free.activity.MyCreationActivity;
import com.face.agecamera.R;

import java.util.ArrayList;

public class OpenMyCreationAdapter extends RecyclerView.Adapter<OpenMyCreationAdapter.ViewHolder> {

    /**
     * Host screen, used to inflate rows, to read mState and to call back on tap and long press.
     */
    private final MyCreationActivity activity;
    /**
     * Held by reference, so whoever changes this list must tell the adapter through a notify call
     * before the grid redraws.
     */
    private final ArrayList<String> imageList;

    public OpenMyCreationAdapter(MyCreationActivity activity, ArrayList<String> imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Decodes the whole file again on every bind, on the main thread.
        holder.imgCreation.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position)));
        // A selected photo gets a coloured frame.
        holder.itemView.setBackgroundResource(MyCreationActivity.selected_pos_list.contains(position) ? R.color.selected : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time rather than captured at bind time, because rows can shift
                // after they are bound.
                int pos = holder.getAdapterPosition();
                if (activity.mState == 1) {
                    // While selecting, a tap adds or removes the photo.
                    if (!MyCreationActivity.selected_pos_list.remove((Integer) pos)) {
                        // The Integer cast above makes remove match by value, not by index.
                        // Example: with [1] selected, tapping row 0 fails to remove, so 0 is added
                        // to give [1, 0]. Tapping row 1 then removes it, leaving [0].
                        MyCreationActivity.selected_pos_list.add(pos);
                    }
                    // Rebinding the row redraws its frame from the updated list.
                    notifyItemChanged(pos);
                } else {
                    activity.openNewActivity(pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int pos = holder.getAdapterPosition();
                // This check keeps a position from being listed twice when a row that is already
                // selected gets a long press.
                if (!MyCreationActivity.selected_pos_list.contains(pos)) {
                    MyCreationActivity.selected_pos_list.add(pos);
                }
                activity.itemLongPress(pos);
                notifyItemChanged(pos);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCreation;

        ViewHolder(View itemView) {
            super(itemView);
            imgCreation = itemView.findViewById(R.id.img_creation);
        }
    }
}
