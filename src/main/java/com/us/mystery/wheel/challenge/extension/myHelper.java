/*
 * Fades sprites or entities in or out by registering a repeating engine TimerHandler that changes
 * alpha by 0.05 per tick. When the fade ends, it unregisters the handler and calls the scene's
 * myHelperCallback with the caller's code, so the scene can take the next step. All fade methods
 * share the timerToAlpha and alphaFactor fields, so one fade should finish before the next starts.
 * Two other methods report or toggle whether an entity is attached to the scene.
 */
package com.us.mystery.wheel.challenge.extension;

import android.util.Log;

import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.gameActivity;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class myHelper {
	
	resourceManager res = resourceManager.getInstance();
	sceneManager sce = sceneManager.getSceneInstance();
	
	private gameActivity gA;
	private BaseScene scene;
	
	private TimerHandler timerToAlpha;
	/**
	 * Current fade level shared by every fade. Fade-ins start from whatever value it holds, and
	 * each fade resets it to 0 when it completes.
	 */
	private float alphaFactor;
	
	
	
	public myHelper(gameActivity gmA, BaseScene scene1){
		gA = gmA;
		scene = scene1;
	}
	
	/**
	 * Fade-in for two sprites: starting from 0, each 0.05 s tick raises alpha by 0.05 (0.05, 0.10,
	 * …). Both sprites reach about 0.95 after roughly 19 ticks, about one second, before the
	 * callback fires.
	 */
	public void startTimerFromAlpha(final Sprite spr1, final Sprite spr2, final int codeCallback){
		timerToAlpha = new TimerHandler((float)0.05, true, new ITimerCallback(){
            public void onTimePassed(final TimerHandler pTimerHandler){
               alphaFactor += 0.05f;
               // The strict < means alpha is never set to 1 here; the sprites keep the last value
               // below 1 unless the callback changes them.
               if(alphaFactor < 1.0f){
            	   spr1.setAlpha(alphaFactor);
            	   spr2.setAlpha(alphaFactor);
               }else{
            	   alphaFactor = 0f;
            	   scene.myHelperCallback(codeCallback);
            	   // Unregistering through the field rather than through pTimerHandler relies on
            	   // timerToAlpha still holding this handler.
            	   res.activity.getEngine().unregisterUpdateHandler(timerToAlpha);
               }
            }
         });
		res.activity.getEngine().registerUpdateHandler(timerToAlpha);
	}

	
public void startTimerFromAlpha(final Sprite spr1, final int codeCallback){
	timerToAlpha = new TimerHandler((float)0.05, true, new ITimerCallback(){
        public void onTimePassed(final TimerHandler pTimerHandler){
           alphaFactor += 0.05f;
           // Unlike the two-sprite version, <= lets the last step set alpha at or near 1 before
           // completion.
           if(alphaFactor <= 1.0f){
        	   spr1.setAlpha(alphaFactor);
           }else{
        	   alphaFactor = 0f;
        	   scene.myHelperCallback(codeCallback);
        	   res.activity.getEngine().unregisterUpdateHandler(timerToAlpha);
           }
        }
     });
	res.activity.getEngine().registerUpdateHandler(timerToAlpha);
}

/**
 * Same fade-in as the single-Sprite overload, but it accepts any Entity.
 */
public void startTimerFromAlpha(final Entity spr1, final int codeCallback){
	timerToAlpha = new TimerHandler((float)0.05, true, new ITimerCallback(){
        public void onTimePassed(final TimerHandler pTimerHandler){
           alphaFactor += 0.05f;
           if(alphaFactor <= 1.0f){
        	   spr1.setAlpha(alphaFactor);
           }else{
        	   alphaFactor = 0f;
        	   scene.myHelperCallback(codeCallback);
        	   res.activity.getEngine().unregisterUpdateHandler(timerToAlpha);
           }
        }
     });
	res.activity.getEngine().registerUpdateHandler(timerToAlpha);
}

/**
 * Returns false for null; otherwise it returns the entity's own hasParent result.
 */
public boolean doCheckHasParent(Entity ent){
		boolean hasParent = false;
		if(ent != null){
			if(ent.hasParent()){
				hasParent = ent.hasParent();
			}
		}
	
	return hasParent;
}

/**
 * Toggles attachment to this helper's scene. An attached entity is detached and the method returns
 * true; an unattached one is attached and it returns false; null does nothing and returns false.
 */
public boolean doCheckHasParentAndAttachOrDetach(Entity ent){
	boolean detached = false;
	if(ent != null){
		if(ent.hasParent()){
			detached = true;
			scene.detachChild(ent);
			Log.e("doCheckHasParentAndAtt", "Detach");
		}else{
			Log.e("doCheckHasParentAndAtt", "Attaching");
			scene.attachChild(ent);
		}
	}

return detached;
}


/**
 * Fade-out: alpha starts at 1 and drops 0.05 every 0.02 s. Once it would fall below 0.1, after
 * about 18 visible steps or under half a second, the callback fires and the sprite keeps its last
 * value near 0.1.
 */
public void reverseStartTimerFromAlpha(final Sprite spr1, final int codeCallback){
	spr1.setAlpha(1f);
	alphaFactor = 1f;
	timerToAlpha = new TimerHandler((float)0.02, true, new ITimerCallback(){
      public void onTimePassed(final TimerHandler pTimerHandler){
         alphaFactor -= 0.05f;
         if(alphaFactor >= 0.1f){
      	   spr1.setAlpha(alphaFactor);
         }else{
      	   alphaFactor = 0f;
      	   scene.myHelperCallback(codeCallback);
      	   res.activity.getEngine().unregisterUpdateHandler(timerToAlpha);
         }
      }
   });
	res.activity.getEngine().registerUpdateHandler(timerToAlpha);
}

/**
 * Only spr1 is forced to 1 at the start; spr2 keeps its current alpha until the first tick sets it
 * to 0.95.
 */
public void reverseStartTimerFromAlpha(final Sprite spr1,final Sprite spr2, final int codeCallback){
	spr1.setAlpha(1f);
	alphaFactor = 1f;
	timerToAlpha = new TimerHandler((float)0.02, true, new ITimerCallback(){
      public void onTimePassed(final TimerHandler pTimerHandler){
         alphaFactor -= 0.05f;
         if(alphaFactor >= 0.1f){
      	   spr1.setAlpha(alphaFactor);
      	   spr2.setAlpha(alphaFactor);
         }else{
      	   alphaFactor = 0f;
      	   // Both sprites end fully transparent, unlike in the single-sprite fade-out.
      	   spr1.setAlpha(alphaFactor);
    	   spr2.setAlpha(alphaFactor);
      	   scene.myHelperCallback(codeCallback);
      	   res.activity.getEngine().unregisterUpdateHandler(timerToAlpha);
         }
      }
   });
	res.activity.getEngine().registerUpdateHandler(timerToAlpha);
}


	
	
	
}
