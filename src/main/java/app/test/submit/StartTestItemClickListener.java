/*
 * Click handler for rows on the start test screen, dispatched on the row's displayed title.
 * Syllabus and reading list rows show their HTML in a dialog. The discussion row opens the videos
 * screen or shows a toast. Any other row opens a stored PDF or starts its download. Item data
 * comes from the adapter's list at the fixed position given at construction.
 */
package app.test.submit;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api2.ApiEndpoints;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MultipleDiscussionVideosActivity;
import com.garritia.selmetro.app.activity.test.HideOnPageFinishedWebViewClient;
import com.garritia.selmetro.app.activity.test.StartTest;

import app.player.util.DialogButtonListener;

import app.model3.ProtectedDocument;

import download.DownloadManager2;

import app.model.CallSession;

import app.pdf.PdfHelper;

import app.preferences.MaterialType;

import app.storage.AppStorage;



import util.HtmlLoader;

import java.io.File;

public final class StartTestItemClickListener implements View.OnClickListener
{
    public final StartTest.ItemAdapter adapter;
    public final int position;

    public StartTestItemClickListener(StartTest.ItemAdapter itemAdapter, int position)
    {
        this.adapter = itemAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        // Dispatch uses the title shown in the view, while the file lookup below uses the item's
        // own title from the list.
        String title = ((TextView) view.findViewById(R.id.start_test_item_title)).getText().toString();

        // Syllabus and Reading List match in any case and skip to the dialog at the end;
        // Discussion below must match exactly.
        if (!title.equalsIgnoreCase("Syllabus") && !title.equalsIgnoreCase("Reading List"))
        {
            if (title.equals("Discussion"))
            {
                // Only the value "1" opens the videos screen; any other value shows the toast.
                if (this.adapter.startTest.discussionVideoUrl.equals("1"))
                {
                    // The video list is handed over through a static field, so it is set before
                    // the activity starts.
                    MultipleDiscussionVideosActivity.videos = this.adapter.startTest.liveClasses;
                    Intent intent = new Intent(this.adapter.startTest, MultipleDiscussionVideosActivity.class);
                    intent.putExtra("package_id", this.adapter.startTest.packageId);
                    // Concatenation with an empty string turns the test id into text.
                    intent.putExtra("Tid", "" + this.adapter.startTest.testId);
                    intent.putExtra("test_title", this.adapter.startTest.getIntent().getStringExtra("T_NAME"));
                    this.adapter.startTest.startActivity(intent);
                }
                else
                {
                    Toast.makeText(this.adapter.startTest, "No discussions yet.", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                StartTest startTest = this.adapter.startTest;
                String content = this.adapter.items.get(this.position).url;
                String itemName = this.adapter.items.get(this.position).title;
                startTest.getClass();
                File file;
                String prelimsAnswerFormatUrl = content;
                MaterialType materialType = null;
                // Answer is tested before Question, so a name holding both is treated as an answer
                // format; a name with neither keeps a null type and uses the bare content as its
                // URL.
                if (itemName.contains("Answer"))
                {
                    materialType = MaterialType.PRELIMS_ANSWER_FORMAT;
                    // For example, "Answer Format Hindi" with content x.pdf gives the answer
                    // format folder followed by x.pdf.
                    prelimsAnswerFormatUrl = ApiEndpoints.prelimsAnswerFormatFolder + content;
                }
                else if (itemName.contains("Question"))
                {
                    materialType = MaterialType.PRELIMS_QUESTION_PAPER;
                    prelimsAnswerFormatUrl = ApiEndpoints.prelimsQuestionPaperFolder + content;
                }
                // The local file is looked up from the type and the raw content, the same value
                // that is later given to the download.
                file = AppStorage.getFile(materialType, content);
                ProtectedDocument document;
                // Only six exact titles are known; any other throws IllegalStateException, even
                // when a file already exists, because this runs before the file check.
                switch (itemName)
                {
                    case "Question Paper":
                        document = startTest.pdfConfig.getQuestionPaper();
                        break;
                    case "Answer Format":
                        document = startTest.pdfConfig.getAnswerFormat();
                        break;
                    case "Question Paper Combined":
                        document = startTest.pdfConfig.getQuestionPaperCombined();
                        break;
                    case "Question Paper Hindi":
                        document = startTest.pdfConfig.getQuestionPaperHindi();
                        break;
                    case "Answer Format Combined":
                        document = startTest.pdfConfig.getAnswerFormatCombined();
                        break;
                    case "Answer Format Hindi":
                        document = startTest.pdfConfig.getAnswerFormatHindi();
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + itemName);
                }
                if (file.exists())
                {
                    // An existing file opens at once, tagged prelims; the toast then tells the
                    // user whether it needs a password.
                    PdfHelper.openFile(startTest, file, "prelims");
                    if (document.getPasswordProtected())
                    {
                        Toast.makeText(startTest, R.string.open_password_protected_files, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(startTest, "Opening " + title, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    try
                    {
                        // The session built below carries the built URL, the raw content, the
                        // material type and the document chosen above, along with the label.
                        String message = startTest.getString(R.string.prelims_test_series);
                        // Otherwise it is downloaded from the built URL, labelled with the test
                        // series string, " - " and the title. Any failure is printed and a short
                        // message is shown to the user.
                        DownloadManager2.start(new CallSession(startTest, ApiEndpoints.awsSecretKey, prelimsAnswerFormatUrl, content, message + " - " + title, materialType, document));
                        return;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(startTest, "Unable to start the download.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            }
            return;
        }
        // For Syllabus and Reading List rows, a dialog with a web view shows the item's HTML and
        // has an OKAY button to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.startTest);
        View inflate = this.adapter.startTest.getLayoutInflater().inflate(R.layout.custom_view, null);
        builder.setView(inflate);
        builder.setTitle((CharSequence) this.adapter.items.get(this.position).title).setNegativeButton("OKAY", new DialogButtonListener(4));
        // The item's url field is handed to HtmlLoader as the content to load, and the progress
        // layout goes to the web view client.
        WebView webView = (WebView) inflate.findViewById(R.id.html_content_textview);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.progressbar);
        HtmlLoader.load(webView, this.adapter.items.get(this.position).url);
        webView.setWebViewClient(new HideOnPageFinishedWebViewClient(relativeLayout));
        builder.create().show();
    }
}
