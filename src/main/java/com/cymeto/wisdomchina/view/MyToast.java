package com.cymeto.wisdomchina.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Reuses one Toast so a new message replaces the one showing instead of queuing behind it.
 */
public class MyToast {  
    Toast mToast;  
    Context mContext;  
    
    public MyToast(Context context)  
    {  
        mContext = context;  
        // Created empty at construction; text and duration are set on each show call.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }  
  
    /**
     * Show a toast with short duration
     * @param  resId   The resource id of the string resource to use. Can be formatted text. 
     */
    public void showShort(int resId)
    {
        showShort(mContext.getText(resId));  
    }
    
    /**
     * Show a toast with short duration
     * @param  text        The raw text. Can be formatted text. 
     */
    public void showShort(CharSequence text) 
    {
        // Duration is set before every show because the shared Toast keeps whatever the last call
        // set.
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setText(text);        
        mToast.show();  
    }  
  
    /**
     * Show a toast with long duration
     * @param  resId  The resource id of the string resource to use. Can be formatted text.
     */
    public void showLong(int resId)
    {
    	showLong(mContext.getText(resId));
    }

    /**
     * Show a toast with long duration
     * @param  text  The raw text. Can be formatted text.
     */
    public void showLong(CharSequence text) {
        mToast.setDuration(Toast.LENGTH_LONG);  
        mToast.setText(text);        
        mToast.show();  
    }
    
    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     */
    public void cancel() { 
        mToast.cancel();
    } 
}
