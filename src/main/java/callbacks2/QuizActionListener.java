/*
 * Declares five callbacks: three take a list position, and two, retry and refresh, take no
 * arguments.
 */
package callbacks2;

import app.preferences.DownloadAction;
import app.preferences.MaterialType;

public interface QuizActionListener {

    void onPositionClick(int position);

    void onMaterialAction(MaterialType materialType, int position);

    void onDownloadAction(DownloadAction action, int position);

    void onRetry();

    void onRefresh();
}
