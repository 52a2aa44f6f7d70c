/*
 * Lists predefined topics as topic_card rows, each showing an icon loaded by Glide from the
 * topic's path, the topic's name, and the topic's object id kept on the holder. Tapping a row's
 * container hides the scroll view of the predefinedTopicScene passed in and asks the shared
 * sceneManager to load the wheel scene for that object id. A row slides in from the left when its
 * position is beyond any bound before, tracked through lastPosition. Here the wheel scene is keyed
 * by a String object id, not by the int row id that myTopicAdaptor uses.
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

import com.bumptech.glide.Glide;
import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.scenes.predefinedTopicScene;
import com.us.mystery.wheel.challenge.sprites.topic;

import java.util.List;

public class predefinedTopicAdaptor extends RecyclerView.Adapter<predefinedTopicAdaptor.ViewHolder> implements View.OnClickListener {
    private List<topic> data;
    sceneManager scene = sceneManager.getSceneInstance();
    Context ctx;
    private int lastPosition = -1;
    resourceManager res = resourceManager.getInstance();
    private predefinedTopicScene iScene;
    private String name;
    private int itemHeight;
    private ViewGroup parent;

    public predefinedTopicAdaptor(List<topic> data, predefinedTopicScene iScene){
        this.iScene = iScene;
        this.data = data;


    }

    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        this.parent = parent;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_card, parent, false);
        return  new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        topic comms = data.get(position);
        // Glide loads the image asynchronously from the topic's path into the holder's icon view,
        // while the name and id below are set right away.
        Glide.with(holder.itemView.getContext()).load(comms.getPath()).into(holder.image);
        holder.userName.setText(comms.getName());
        // The id is rewritten on every bind because holders are reused. The click handler reads
        // this field when the row is tapped, so it targets the topic last bound to this row.
        holder.objectId = comms.getObjectId();
        // name holds only the most recently bound topic's name, which depends on bind order, not
        // on which row is on screen.
        name=  holder.userName.getText().toString();
        Log.e("userName",comms.getName() );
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
            // lastPosition only grows. With rows 0 to 3 bound, rebinding row 1 shows no animation,
            // while binding row 4 animates and raises lastPosition to 4.
            lastPosition = position;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView userName;
        private TextView comment;
        private String objectId;
        private ImageView redColor;
        private ImageView blueColor;
        private ImageView install;
        private LinearLayout linearLayout;
        private ImageView image;



        public ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView)itemView.findViewById(R.id.username);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.container);
            image = (ImageView)itemView.findViewById(R.id.icon);

            // The listener is attached once per holder in the constructor, so it reads objectId
            // from the holder when tapped, not a value captured at bind time.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iScene.hideScrollView();
                    scene.loadWheelScene(objectId);
                    Log.e("userName", objectId);
                }
            });
        }
    }
}
