/*
 * Callback interface that receives the TalkChannel a user clicked in a channel list.
 */
package app.dashboard;

public interface OnChannelClickListener {

    void onChannelClick(TalkChannel channel);
}
