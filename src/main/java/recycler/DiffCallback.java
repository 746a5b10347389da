package recycler;

import androidx.recyclerview.widget.DiffUtil;

/** DiffUtil.Callback under the name the adapters use. */
public abstract class DiffCallback extends DiffUtil.Callback {
    public static DiffUtil.DiffResult calculateDiff(DiffUtil.Callback callback) {
        return DiffUtil.calculateDiff(callback);
    }
}
