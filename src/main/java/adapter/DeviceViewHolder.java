/*
 * Holds one device row's views and the Device last bound to it, and owns a looping animation for
 * the waking icon. The constructor attaches a long-click listener and a click listener to the row
 * root and a touch listener to the select icon. It also builds the animation that DeviceAdapter
 * starts or cancels during binding.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import kotlin.LazyKt;

import com.bellebex.quavovia.data.model.Device;

import com.bellebex.quavovia.databinding.ItemDeviceBinding;

import clicks.HolderClickListener;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final DeviceAdapter adapter;
    /**
     * Holds the AnimatorSet produced by AnimatorSetFactory. The constructor calls getAnimatorSet,
     * so the set already exists once the holder is built.
     */
    public final Lazy animatorLazy;
    public final ItemDeviceBinding binding;
    /**
     * Null until the first bind. While it is null, the long-press listener runs only the
     * onLongPress callback and not the item callback.
     */
    public Device device;

    public DeviceViewHolder(DeviceAdapter deviceAdapter, ItemDeviceBinding itemDeviceBinding) {
        super(itemDeviceBinding.root);
        this.adapter = deviceAdapter;
        this.binding = itemDeviceBinding;
        this.animatorLazy = LazyKt.lazy(AnimatorSetFactory.INSTANCE);
        itemDeviceBinding.root.setOnLongClickListener(new DeviceLongClickListener(deviceAdapter, this));
        itemDeviceBinding.root.setOnClickListener(new HolderClickListener(1, this));
        itemDeviceBinding.selectIcon.setOnTouchListener(new DeviceTouchListener(deviceAdapter, this));
        // Rotation swings the icon between -8 and 8 degrees, while both scales pulse between 90%
        // and full size.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(itemDeviceBinding.wakingIcon, View.ROTATION, -8.0f, 8.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(itemDeviceBinding.wakingIcon, View.SCALE_X, 0.9f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(itemDeviceBinding.wakingIcon, View.SCALE_Y, 0.9f, 1.0f);
        rotationAnimator.setDuration(70L);
        // Each animator repeats forever and reverses, so one rotation swing takes 70 ms (140 ms
        // there and back) and each scale pulse takes 50 ms per direction.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setDuration(50L);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setDuration(50L);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // playTogether makes all three animators start at once whenever DeviceAdapter starts the
        // set.
        getAnimatorSet().playTogether(rotationAnimator, scaleXAnimator, scaleYAnimator);
    }

    public final AnimatorSet getAnimatorSet() {
        return (AnimatorSet) this.animatorLazy.getValue();
    }
}
