/*
 * Handles the click on a mains test's blank answer booklet button. The PDF is opened when it is
 * already stored locally, and otherwise its download is requested. The adapter, local file, row
 * position and test are captured when the row is bound. file.exists() is checked again on every
 * click, so a file deleted after binding is fetched anew.
 */
package app.mains.download;

import android.view.View;

import com.garritia.selmetro.app.R;

import java.io.File;

import app.api2.ApiEndpoints;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import exams.MainsTest;

public final class AnswerBookletClickListener implements View.OnClickListener {
    public final MainsTestAdapter handler;
    public final File file;
    public final int position;
    public final MainsTest item;

    public AnswerBookletClickListener(MainsTestAdapter mainsTestAdapter, File file, int i, MainsTest mainsTest) {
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
            // The download label is the answer_booklet string, a hyphen and the row's title from
            // the adapter's items, e.g. "<answer_booklet>-Test 3". The remote name is
            // mainsAnswerBookletFolder followed directly by answerBookletName, with no separator
            // added.
            MainsTestAdapter.downloadPaper(mainsTestAdapter.activity, ApiEndpoints.awsSecretKey, ApiEndpoints.mainsAnswerBookletFolder + mainsTest.answerBookletName, mainsTest.answerBookletName, mainsTestAdapter.activity.getString(R.string.answer_booklet) + "-" + ((String) mainsTestAdapter.items.get(i)), MaterialType.MAINS_ANSWER_SHEET_BLANK, mainsTest.documents.getQuestionPaperCopy());
        }
    }
}
