/*
 * Opens a mains test's question paper PDF on click if it is on the device, and otherwise asks
 * MainsTestAdapter.downloadPaper to fetch it from mainsQuestionPaperFolder. Existence is checked
 * again on each click against the file fixed at bind time.
 */
package app.mains.download;

import android.view.View;

import com.garritia.selmetro.app.R;

import java.io.File;

import app.api2.ApiEndpoints;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import exams.MainsTest;

public final class QuestionPaperClickListener implements View.OnClickListener {
    public final MainsTestAdapter handler;
    public final File file;
    public final int position;
    public final MainsTest item;

    public QuestionPaperClickListener(MainsTestAdapter mainsTestAdapter, File file, int i, MainsTest mainsTest) {
        this.handler = mainsTestAdapter;
        this.file = file;
        this.position = i;
        this.item = mainsTest;
    }

    @Override
    public void onClick(View view) {
        MainsTestAdapter mainsTestAdapter = this.handler;
        final File file = this.file;
        final int i = this.position;
        final MainsTest mainsTest = this.item;
        if (file.exists()) {
            PdfHelper.openFile(mainsTestAdapter.activity, file, "mains");
        } else {
            // The label is the question_paper string, "-" and the adapter's title at position i,
            // e.g. "<question_paper>-Test 4". questionPaperName is passed both inside the remote
            // path and on its own.
            MainsTestAdapter.downloadPaper(mainsTestAdapter.activity, ApiEndpoints.awsSecretKey, ApiEndpoints.mainsQuestionPaperFolder + mainsTest.questionPaperName, mainsTest.questionPaperName, mainsTestAdapter.activity.getString(R.string.question_paper) + "-" + ((String) mainsTestAdapter.items.get(i)), MaterialType.MAINS_QUESTION_PAPER, mainsTest.documents.getQuestionPaper());
        }
    }
}
