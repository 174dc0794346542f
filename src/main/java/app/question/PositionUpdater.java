package app.question;

/**
 * Repeats itself every seekIntervalMs on the fragment's handler.
 */
@SuppressWarnings("ALL")
public final class PositionUpdater implements Runnable{

    public final ClassroomVideoFragment classroomVideoFragment;

    public PositionUpdater(ClassroomVideoFragment classroomVideoFragment){
        this.classroomVideoFragment = classroomVideoFragment;
    }

    // Records the player position while online and schedules the next run.
    @Override
    public void run() {
        if(!classroomVideoFragment.isNoInternet){
            // Stores the player position in positionSeconds as an int. It is skipped while
            // offline, but the run is still rescheduled.
            classroomVideoFragment.positionSeconds = (int)classroomVideoFragment.playerController.getCurrentPosition2();
            int check = classroomVideoFragment.positionSeconds;
        }
        // Rescheduled unconditionally, so it stops only when removed from the handler.
        classroomVideoFragment.hideHandler.postDelayed(this, classroomVideoFragment.seekIntervalMs);
    }
}
