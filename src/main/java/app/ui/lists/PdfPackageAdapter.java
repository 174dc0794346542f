/*
 * Lists material packages held as JSON objects, showing each package's id and name and a download
 * button. The button's image and enabled state depend on whether the PDF's local file from
 * AppStorage.getFile exists and whether its URL is in HomeScreen.searchHistory. Actions reported
 * through onDownloadAction delete that file or rebind every row. Taps on the button or the row go
 * to two optional callbacks by position.
 */
package app.ui.lists;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.api2.ApiEndpoints;
import app.auth.LongPressFeedback;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.storage.AppStorage;

import callbacks2.CountCallback;
import callbacks2.IndexCallback;
import callbacks2.QuizActionListener;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class PdfPackageAdapter extends RecyclerView.Adapter<PdfPackageAdapter.PackageViewHolder> implements QuizActionListener {
    public Context context;
    /**
     * actionListener and listener are not set by the constructor; the click handlers null-check
     * them and read them at click time, so they can be assigned after holders exist.
     */
    public IndexCallback actionListener;
    public MaterialType downloadListener;
    public CountCallback listener;
    public String category;
    public List<JSONObject> items;
    /**
     * Joins two ApiEndpoints values with a slash; onBindViewHolder appends a file name directly to
     * it.
     */
    public String baseUrl = ApiEndpoints.awsSecretKey+"/"+ ApiEndpoints.materialScheduleFolder;

    public PdfPackageAdapter(FragmentActivity context, List<JSONObject> items, MaterialType listener,
                             String category) {
        this.context    = context;
        this.items      = items;
        this.category   = category;
        this.downloadListener   = listener;
    }

    @Override
    public void onMaterialAction(MaterialType viewType,int position) {
    }

    @Override
    public void onPositionClick(int position) {
        // Rebinds only the row at position, so its button state is recomputed.
        notifyItemChanged(position);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDownloadAction(DownloadAction downloadAction,int position) {
        String url          = items.get(position).optString("pdf");
        // The file name here comes from the text after the last "/"; it must resolve to the same file as
        // in onBindViewHolder for delete to reach the shown row.
        String aode         = StringsKt.substringAfterLast(url, "/", url);
        File file           = AppStorage.getFile(downloadListener, aode);
        switch (downloadAction){

            case DELETE:
                // The toast appears only when delete succeeds; a missing file gives no message.
                if(file.delete()){
                    Toast.makeText(context, R.string.file_deleted,Toast.LENGTH_SHORT).show();
                }
                break;
            // Rebinds every row, so each button re-reads its file and search history state.
            case DOWNLOAD_AGAIN: this.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {

        JSONObject item = items.get(position);
        try {
            // Text size grows with ApiEndpoints.defaultPage: 7.5 plus 3.5 per step, so a value of
            // 2 gives 14.5.
            holder.packageIdText.setTextSize(7.5f+(3.5f* ApiEndpoints.defaultPage));
            // getString throws JSONException for a missing key, and the catch below then skips the
            // rest of this row's binding.
            holder.packageIdText.setText(item.getString("package_id"));

            // A name of "none" in any letter case is replaced, so id 12 shows "Material Package
            // 12".
            if (item.getString("package_name").equalsIgnoreCase("none"))
                holder.packageNameText.setText("Material Package " + item.getString("package_id"));
            else
                holder.packageNameText.setText(item.getString("package_name"));

            // INVISIBLE, unlike GONE, keeps the button's space in the row when the URL has no
            // ".pdf".
            if ((item.getString("pdf")).contains(".pdf"))
                holder.downloadButton.setVisibility(View.VISIBLE);
            else
                holder.downloadButton.setVisibility(View.INVISIBLE);

            String url          = item.optString("pdf");
            String aode         = url.substring(url.lastIndexOf("/") + 1);
            File file           = AppStorage.getFile(downloadListener, aode);

            // For categories other than "Prelims" and "InterviewMaterial", the key checked against
            // searchHistory is rebuilt from baseUrl and the file name; those two categories use
            // the item's own URL.
            if(!category.equals("Prelims")&&!category.equals("InterviewMaterial"))
                url     = baseUrl+aode;
            // A file counts as downloaded only if it exists and its URL is not in searchHistory.
            // The image chosen here is replaced below when the URL is in that list.
            boolean isDownloaded    = file.exists() && !HomeScreen.searchHistory.contains(url);
            holder.downloadButton.setImageResource(isDownloaded?2131231812:2131231487);

            if(HomeScreen.searchHistory.contains(url)){
                holder.downloadButton.setEnabled(false);
                holder.downloadButton.setAlpha(0.6f);
                holder.downloadButton.setImageResource(R.drawable.download_animation_image);
                AnimationDrawable frameAnimation =
                        (AnimationDrawable) holder.downloadButton.getDrawable();
                frameAnimation.start();
            }
            else{
                // Enabled state and alpha are reset here because a recycled holder may still carry
                // the disabled, dimmed state of an earlier row.
                holder.downloadButton.setEnabled(true);
                holder.downloadButton.setAlpha(1f);
            }

            // LongPressFeedback gets this adapter, which implements QuizActionListener, along with
            // the button, the position and whether the file exists.
            LongPressFeedback longPressFeedback = new LongPressFeedback(
                    context,
                    this,
                    holder.downloadButton,
                    position,
                    file.exists()
            );

            longPressFeedback.bindLongClick(null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view       = LayoutInflater.from(context).inflate(R.layout.item_package, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public final class PackageViewHolder extends RecyclerView.ViewHolder {

        public TextView packageIdText;
        public TextView packageNameText;
        public ImageView downloadButton;

        public PackageViewHolder(View itemView) {
            super(itemView);
            packageIdText   = itemView.findViewById(R.id.package_id);
            packageNameText = itemView.findViewById(R.id.package_name);
            downloadButton  = itemView.findViewById(R.id.download);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button reports getLayoutPosition, while the row click below reports
                    // getAdapterPosition.
                    if(PdfPackageAdapter.this.actionListener!=null)
                        PdfPackageAdapter.this.actionListener.onIndexSelected(getLayoutPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PdfPackageAdapter.this.listener!=null) {
                        PdfPackageAdapter.this.listener.onCountChanged(getAdapterPosition());
                    }
                }
            });
        }
    }
}
