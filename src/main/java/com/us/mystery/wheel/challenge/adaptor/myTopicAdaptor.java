/*
 * Lists saved topics as mytopic_card rows, each bound with its name and a row id that is kept on
 * the holder. Tapping the row's container hides the scroll view of the myTopicScene given to the
 * constructor and asks the shared sceneManager to load the wheel scene for that row id. Tapping
 * the row's edit label also hides the scroll view, then loads the menu scene followed by the
 * create-wheel scene for the same id. A row slides in from the left when its position is beyond
 * any bound before.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.scenes.myTopicScene;
import com.us.mystery.wheel.challenge.sprites.topic;

import java.util.List;

public class myTopicAdaptor extends RecyclerView.Adapter<myTopicAdaptor.ViewHolder> implements View.OnClickListener {
    private List<topic> data;
    sceneManager scene = sceneManager.getSceneInstance();
    Context ctx;
    /**
     * Starting at -1 lets the first row, position 0, animate.
     */
    private int lastPosition = -1;
    resourceManager res = resourceManager.getInstance();
    private myTopicScene iScene;
    private String name;
    private int itemHeight;
    private ViewGroup parent;

    public myTopicAdaptor(List<topic> data , myTopicScene iScene){
        this.iScene = iScene;
        this.data = data;


    }

    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        this.parent = parent;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytopic_card, parent, false);
        return  new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        topic comms = data.get(position);
        holder.userName.setText(comms.getName());
        // Holders are reused for other rows, so the id is rewritten on every bind. The click
        // handlers read it at click time and act on the topic bound last.
        holder.rowId = comms.getRowId();
        setAnimation(holder.itemView, position);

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
            // lastPosition only grows. After positions 0 to 6 have been bound, rebinding 2 while
            // scrolling back shows no animation, and only position 7 or higher animates next.
            lastPosition = position;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView userName;
        private int rowId;
        private LinearLayout linearLayout;
        private ImageView image;
        private TextView edit;



        public ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView)itemView.findViewById(R.id.username);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.container);
            image = (ImageView)itemView.findViewById(R.id.icon);
            edit = (TextView)itemView.findViewById(R.id.edit);

            // Handlers are attached once per holder in the constructor, not on each bind. They
            // therefore read rowId from the holder field when clicked instead of capturing a bound
            // value.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iScene.hideScrollView();
                    scene.loadWheelScene(rowId);
                    Log.e("userName", "value is "+String.valueOf(rowId));
                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing makes two scene loads in sequence: the menu scene first, then the
                    // create-wheel scene for this row id, so the create-wheel scene is the last
                    // one requested.
                    iScene.hideScrollView();
                    scene.loadMenuScene();
                    scene.loadCreateWheelScene(rowId);
                    Log.e("userName", "value is "+String.valueOf(rowId));
                }
            });
        }
    }
}
