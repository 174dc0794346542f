package app.download;

/**
 * A {@link DownloadRunner.Hook} holding the {@link DownloadManager2.SpecBuildTask}
 * that receives the runner's result or error.
 */
public final class ListenerOwner implements DownloadRunner.Hook {
    public final DownloadManager2.SpecBuildTask owner;

    /**
     * DownloadRunner writes specResult or specError on this owner.
     */
    public ListenerOwner(final DownloadManager2.SpecBuildTask owner) {
        this.owner = owner;
    }

}
