/*
 * Feeds a RecyclerView with cards built from a list of item objects, each showing an image loaded
 * by Glide from the item's path, its name and its link text. Each ViewHolder reads the screen size
 * through the shared resourceManager activity and shifts its install icon and name label by
 * amounts scaled to the screen height. Tapping a card's image opens its link text as a URI through
 * an ACTION_VIEW intent. The resourceManager activity must be set before the first holder is
 * created, because the holder constructor uses it to read the display and later to start
 * activities.
 */
package com.us.mystery.wheel.challenge.adaptor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.sprites.item;

import java.util.List;

public class crossAdapter extends RecyclerView.Adapter<crossAdapter.ViewHolder> implements View.OnClickListener {

    private List<item> data;
    resourceManager res = resourceManager.getInstance();
    private String currentPath;


    public crossAdapter(List<item> data){
        this.data = data;


    }

    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        Log.e("onCreateViewHolder","Creating Scroll View" );
        return  new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        item itm = data.get(position);
        Glide.with(holder.itemView.getContext()).load(itm.getPath()).into(holder.image);
        holder.text.setText(itm.getName());
        // The link text is also the row's target: the image click handler reads it back from this
        // TextView rather than from the data list, so it matches whichever item was last bound to
        // this holder.
        holder.link.setText(itm.getLink());
        Log.e("name","The name is: "+itm.getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        Log.e("Clicked","clicked");
    }





    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView text;
        private TextView link;
        private ImageView image;
        private ImageView install;



        public ViewHolder(View itemView) {
            super(itemView);
            Log.e("onCreateViewHolderClass","Creating Scroll View" );

            Display display = res.activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Both offsets scale with the screen height in units of 1/1250, and integer division
            // truncates toward zero. For a screen 2500 px tall, int_y is -20 and itemSize_y is
            // 140; for 1920 px they are -15 and 107.
            int int_y = (size.y * -10)/1250;
            int itemSize_y = (size.y * 70)/1250;




            image = (ImageView)itemView.findViewById(R.id.image);
            text =  (TextView)itemView.findViewById(R.id.city_name);
            link =  (TextView)itemView.findViewById(R.id.link);
            install = (ImageView)itemView.findViewById(R.id.install);






            // Subtracting the negative int_y moves the install icon down, while the name label
            // moves up by itemSize_y. These shifts run once per holder in the constructor, so a
            // reused holder is not shifted again when it is rebound.
            install.setY(install.getY()-int_y);
            text.setY(text.getY()-itemSize_y);


            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (link.getText().toString() != null) {
                            // Link text of five characters or fewer, including an empty link, is
                            // ignored and nothing is launched; longer text is parsed as a URI and
                            // handed to whatever activity handles ACTION_VIEW for it.
                            if (link.getText().toString().length() > 5) {
                                res.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(link.getText().toString())));
                            }
                        }

                    } catch (ActivityNotFoundException anfe) {

                        // This runs when no installed activity can handle the parsed URI, so the
                        // user sees a long toast instead of the app crashing.
                        Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                }
            });






        }
    }
}
