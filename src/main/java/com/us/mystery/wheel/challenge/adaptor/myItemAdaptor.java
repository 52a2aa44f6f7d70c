/*
 * Shows a list of topic objects as topic_item rows with their names, sliding a row in from the
 * left when its position is further down than any bound before. Rows remove themselves from the
 * backing list: tapping a row's container deletes it, and a topic named "toDelete" is deleted
 * right after it is bound. Both paths edit the list passed to the constructor in place and then
 * notify the adapter, so the caller's list shrinks too. onCreateViewHolder must run before any
 * bind, because it stores the parent view that the deferred removal posts to.
 */
package com.us.mystery.wheel.challenge.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.scenes.newWheelScene;
import com.us.mystery.wheel.challenge.sprites.topic;

import java.util.List;

public class myItemAdaptor extends RecyclerView.Adapter<myItemAdaptor.ViewHolder> implements View.OnClickListener {
    private List<topic> data;
    private String topicName;
    sceneManager scene = sceneManager.getSceneInstance();
    Context ctx;
    /**
     * This is the highest position animated so far. Starting at -1 lets position 0 animate on its
     * first bind.
     */
    private int lastPosition = -1;
    resourceManager res = resourceManager.getInstance();
    private TextView topicNameTxtV;
    private String name;
    private int itemHeight;
    private boolean topBarAttached = false;
    private newWheelScene iScene;
    private View v2;
    private ViewGroup parent;

    public myItemAdaptor(List<topic> data, newWheelScene iScene, String topicName){
        this.iScene = iScene;
        this.data = data;
        this.topicName = topicName;


    }

    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        // The parent is kept so that onBindViewHolder can post deferred removals to the
        // RecyclerView's message queue.
        this.parent = parent;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item, parent, false);

        return  new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        final topic comms = data.get(position);
        holder.userName.setText(comms.getName());
        setAnimation(holder.itemView, position);

        // A topic named exactly "toDelete" is removed from the list once this layout pass is over,
        // and the RecyclerView is told of the removal, so its row shows only until then.
        if(comms.getName().contentEquals("toDelete")){
            parent.post(new Runnable() {
                @Override
                public void run() {
                    // The index is looked up again when the runnable runs, because positions may
                    // have shifted since binding. A negative result means the topic is already
                    // gone, for example when a rebind posted a second removal, so nothing is
                    // removed twice.
                    int index = data.indexOf(comms);
                    if (index >= 0) {
                        data.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            });
        }





    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        Log.e("Clicked","clicked");
    }


    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(res.activity, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            // lastPosition only grows, so scrolling back up never replays the animation. After
            // rows 0 to 4 are bound, rebinding row 3 shows no animation, while binding row 5
            // animates and sets lastPosition to 5.
            lastPosition = position;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView userName;
        private LinearLayout linearLayout;



        public ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView)itemView.findViewById(R.id.username);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.container);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //Remove clicked item from list and notify the RecyclerView
                        int position = getAdapterPosition();
                        // getAdapterPosition returns -1 when the holder has no position, for
                        // example right after its own removal. data.remove(-1) then throws, and
                        // the empty catch drops the tap.
                        data.remove(position);
                        notifyItemRemoved(position);
                        // Rows from the removed position onward are rebound, so their positions
                        // and contents follow the shortened list.
                        notifyItemRangeChanged(position, data.size());
                    }catch (Exception e){
                    }
                }
            });
        }
    }

    /**
     * Runs a runnable on the shared activity's UI thread; the runnable only writes a log entry.
     */
    public void hideViews(){
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("v2 hidden","v2 attached");
            }
        });


    }
}
