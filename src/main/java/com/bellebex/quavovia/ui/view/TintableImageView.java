/*
 * Image view that tints its drawable through a color filter, using either a state-dependent color
 * list read from attributes or a color passed in directly.
 */
package com.bellebex.quavovia.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bellebex.quavovia.R;

public class TintableImageView extends AppCompatImageView {

	/**
	 * Null when the attribute is not set, which turns state-based tinting off.
	 */
	private final ColorStateList tintStates;

	public TintableImageView(Context context) {
		this(context, null);
	}
	
	public TintableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0);
		tintStates = a.getColorStateList(0);
		a.recycle();
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (tintStates != null) {
			// -1 is the fallback when no state matches; it is also the int value of opaque white,
			// so that color is never applied here or in setImageTint.
			int color = tintStates.getColorForState(getDrawableState(), -1);
			if (color != -1) {
				setColorFilter(color);
			}
		}
	}

    public void setImageTint(int color) {
        if(color != -1) {
            setColorFilter(color);
        }
    }
}
