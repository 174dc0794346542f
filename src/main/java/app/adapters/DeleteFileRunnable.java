/*
 * Runs after ConfirmDeleteListener's delay: it removes the row's local file if it is there, then
 * moves the update notice up by its own height and fades it to transparent over 360 ms, with
 * AnimationEndListener restoring the row once the animation ends.
 */
package app.adapters;

public final class DeleteFileRunnable implements Runnable {
    @Override
    public void run() {
        if (confirmListener.listener.file.exists()) {
            confirmListener.listener.file.delete();
        }
        // slide the update notice up while fading it out
        final CurrentAffairsAdapter.CurrentAffairsViewHolder holder = confirmListener.listener.holder;
        final CurrentAffairsAdapter adapter = confirmListener.listener.adapter;
        holder.updatedLayout.animate().translationY(-holder.updatedLayout.getHeight()).alpha(0.0F)
                .setDuration(360L).setListener(new AnimationEndListener(adapter, holder));
    }

    public DeleteFileRunnable(ConfirmDeleteListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public final ConfirmDeleteListener confirmListener;
}
