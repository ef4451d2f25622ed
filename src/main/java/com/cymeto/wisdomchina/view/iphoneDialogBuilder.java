/*
 * Keeps the chained AlertDialog.Builder API but sends every call to a single iphoneDialog made in
 * the constructor. create() returns that same instance. The resource-id overloads first turn the
 * id into a string through the stored context, then pass it on just as the text overloads do. The
 * positive, neutral and negative buttons map to setButton, setButton2 and setButton3.
 */
package com.cymeto.wisdomchina.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class iphoneDialogBuilder extends AlertDialog.Builder {
	private iphoneDialog dialog;
	private Context context;
	

	

	public iphoneDialogBuilder(Context context) {			 
		super(context);		
		// The dialog is built at once, so each setter changes it immediately, and calling create()
		// more than once returns the same object.
		dialog = new iphoneDialog(context);
		this.context = context;		 

	}

	@Override
	public iphoneDialogBuilder setMessage(int message) {
		dialog.setMessage(context.getResources().getString(message));
		 
		return this;
	}
	
	/**
	 * This overrides the superclass method even without the annotation, so a caller holding a
	 * plain AlertDialog.Builder still reaches the dialog.
	 */
	public iphoneDialogBuilder setMessage(CharSequence message) {
		dialog.setMessage(message);
		 
		return this;
	}

	@Override
	public iphoneDialogBuilder setTitle(int title) {
		dialog.setTitle(context.getResources().getString(title));
		 
		return this;
	}
	
	public iphoneDialogBuilder setTitle(CharSequence title) {
		dialog.setTitle(title);
		 
		return this;
	}
	
	@Override
	public iphoneDialogBuilder setPositiveButton(int textId,final  android.content.DialogInterface.OnClickListener listener) {			
		dialog.setButton(context.getResources().getString(textId),listener);		
		 
		return this;
	}
	
	public iphoneDialogBuilder setPositiveButton(final CharSequence text,final android.content.DialogInterface.OnClickListener listener) {
		
				
		dialog.setButton(text, listener);
		
		 
		return this;
	}
	
	@Override
	public iphoneDialogBuilder setNeutralButton(int textId,final android.content.DialogInterface.OnClickListener listener) {
		dialog.setButton2(context.getResources().getString(textId),listener);
		 
		return this;
	}

	public iphoneDialogBuilder setNeutralButton(final CharSequence text,final android.content.DialogInterface.OnClickListener listener) {
		
		dialog.setButton2(text,listener);
		
		 
		return this;
	}
	
	@Override
	public iphoneDialogBuilder setNegativeButton(int textId,android.content.DialogInterface.OnClickListener listener) {
		dialog.setButton3(context.getResources().getString(textId),listener);
		 
		return this;
	}

	public iphoneDialogBuilder setNegativeButton(CharSequence text,android.content.DialogInterface.OnClickListener listener) {
		dialog.setButton3(text, listener);
		 
		return this;
	}

	
	@Override
	public iphoneDialog create() {
		// Returns the dialog as it was set up through this builder's setters; state kept by the
		// superclass builder is not used.
		return dialog;
	}


}
