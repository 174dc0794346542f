/*
 * Click listener that routes one of seven actions by kind, casting owner and payload to the types
 * each action needs. Kind 0 captures a complaint photo with the camera, kind 1 shows a test's
 * syllabus HTML in a dialog, kind 2 opens a popup menu for a video item, kind 3 deletes an
 * infographic, kind 4 starts a quiz, kind 5 toggles a test result row and draws its two pie
 * charts, and any other kind opens the quiz list for a current-affairs item. Kinds 2 to 5 read
 * their item from the row's data binding.
 */
package app.complaint;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.analysis.GraphInfo;
import app.analysis.TorlaTiaData;
import kotlin.jvm.internal.Intrinsics;
import app.databinding.ChartBinding;
import exams.MainsTest;
import app.ui.handlers.DialogActionListener;
import app.homeScreen.items.CurrentAffairsSection;
import util.HtmlLoader;
import app.infographic.InfographicAdapter;
import app.infographic.InfographicListener;
import app.infographics.InfographicsStore;
import app.mains.download.HideOnLoadClient;
import app.mains.download.MainsTestAdapter;
import app.quiz.adapters.QuizListAdapter;
import quiz2.QuizRepository;
import app.quiz.viewmodel.QuizViewModel;
import torlatia.TestAdapter;
import app.valbetro.ItemInfo;
import app.valbetro.ValbeTroAdapter;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.NewComplain;
import com.garritia.selmetro.app.component.quiz.activity.QuizListActivity;

import java.io.File;
import java.util.ArrayList;

public final class ClickRouterListener implements View.OnClickListener {
    /**
     * Object the action works on, such as the activity, adapter, view holder or section; it must
     * match the type cast for the current kind.
     */
    public final Object owner;
    /**
     * Companion object for the action; the order differs by kind, e.g. kind 2 puts the view holder
     * in owner and the adapter here, while kind 3 does the reverse.
     */
    public final Object payload;
    // Selects which click handler runs
    public final int kind;

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                NewComplain activity = (NewComplain) owner;
                AlertDialog dialog = (AlertDialog) payload;
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Above API 23 the intent carries the read-URI grant flag alongside the
                    // FileProvider URI set below.
                    if (Build.VERSION.SDK_INT > 23) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // Any earlier capture is deleted and a fresh empty file is created, so the
                    // camera writes into a new file; if createNewFile returns false the camera is
                    // not launched, but the dialog still closes.
                    File file = activity.getCaptureFile();
                    if (file.exists()) {
                        file.delete();
                    }
                    if (file.createNewFile()) {
                        // The authority is the package name plus ".provider", which must match a
                        // FileProvider declared for the app, or getUriForFile throws and the catch
                        // shows the toast.
                        intent.putExtra("output",
                                FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file));
                        // The camera starts only when some app can handle the intent, otherwise
                        // nothing opens and no error shows; request code 1 separates camera
                        // results from the gallery pick's code 0.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivityForResult(intent, 1);
                        }
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(activity, "Unable to open camera", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                MainsTestAdapter adapter = (MainsTestAdapter) owner;
                MainsTest mainsTest = (MainsTest) payload;
                View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.custom_view, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity).setView(dialogView)
                        .setTitle("Syllabus").setNegativeButton("OKAY", new DialogActionListener(7));
                WebView webView = (WebView) dialogView.findViewById(R.id.html_content_textview);
                RelativeLayout progressLayout = (RelativeLayout) dialogView.findViewById(R.id.progressbar);
                // The syllabus HTML is loaded into the dialog's WebView, and the progress layout
                // is handed to the WebViewClient set next.
                HtmlLoader.load(webView, mainsTest.syllabus);
                webView.setWebViewClient(new HideOnLoadClient(progressLayout));
                builder.create().show();
                return;
            }
            case 2: {
                ValbeTroAdapter.ViewHolder viewHolder = (ValbeTroAdapter.ViewHolder) owner;
                ValbeTroAdapter adapter = (ValbeTroAdapter) payload;
                ItemInfo item = viewHolder.binding.mItem;
                if (item != null) {
                    // The popup is anchored to the clicked view; nothing happens when the row has
                    // no bound item.
                    adapter.listener.showPopupMenu(view, item);
                }
                return;
            }
            case 3: {
                InfographicAdapter adapter = (InfographicAdapter) owner;
                InfographicAdapter.ItemViewHolder itemViewHolder = (InfographicAdapter.ItemViewHolder) payload;
                InfographicListener listener = adapter.getListener();
                InfographicsStore.InfographicsData.Infographic infographic = itemViewHolder.getBinding().mItem;
                // Unlike kinds 2 and 4, a missing bound infographic is not skipped: checkNotNull
                // throws.
                Intrinsics.checkNotNull(infographic);
                listener.onItemDelete(infographic);
                return;
            }
            case 4: {
                QuizListAdapter.QuizListViewHolder quizListViewHolder = (QuizListAdapter.QuizListViewHolder) owner;
                QuizListAdapter adapter = (QuizListAdapter) payload;
                QuizRepository.Quiz quiz = quizListViewHolder.binding.mItem;
                if (quiz != null) {
                    adapter.quizSelector.onStarted(quiz);
                }
                return;
            }
            case 5: {
                TestAdapter.TestViewHolder testViewHolder = (TestAdapter.TestViewHolder) owner;
                TestAdapter testAdapter = (TestAdapter) payload;
                ChartBinding binding = testViewHolder.binding;
                // The expanded flag must already be bound; it is inverted and read back, and the
                // charts are built only when the row turns expanded.
                Boolean expanded = binding.mFlag;
                Intrinsics.checkNotNull(expanded);
                binding.setFlag(!expanded);
                TorlaTiaData.Section.Test testResult = testViewHolder.binding.mDetail;
                Intrinsics.checkNotNull(testResult);
                Boolean nowExpanded = testViewHolder.binding.mFlag;
                Intrinsics.checkNotNull(nowExpanded);
                if (nowExpanded) {
                    // Both breakdowns are read at indexes 0 and 1, so each must hold at least two
                    // GraphInfo entries, one per pie slice with its label.
                    GraphInfo[] attemptGraph = testResult.attemptedBreakdown();
                    ArrayList<Entry> attemptEntries = new ArrayList<>();
                    ArrayList<String> attemptLabels = new ArrayList<>();
                    TorlaTiaData.Section.Test attemptedResult = testViewHolder.binding.mDetail;
                    Intrinsics.checkNotNull(attemptedResult);
                    int attempted = attemptedResult.getAttemptedCount2();
                    TorlaTiaData.Section.Test unattemptedResult = testViewHolder.binding.mDetail;
                    Intrinsics.checkNotNull(unattemptedResult);
                    // Example: 0 attempted and 40 not attempted give a total of 40, so the zero
                    // slice is drawn with value 0.4 instead of vanishing.
                    int attemptTotal = unattemptedResult.getNotAttempted() + attempted;
                    for (int i = 0; i < 2; i++) {
                        float value = attemptGraph[i].point;
                        // Non-positive values are shown as 1% of the total
                        attemptEntries.add(new Entry(value > 0.0F ? value : attemptTotal * 0.01F, i));
                        attemptLabels.add(attemptGraph[i].label);
                    }
                    PieDataSet attemptSet = new PieDataSet(attemptEntries, "");
                    PieData attemptData = new PieData(attemptLabels, attemptSet);
                    testViewHolder.binding.primaryChart.setData(attemptData);
                    attemptSet.setValueFormatter(testAdapter.valueFormatter);
                    attemptSet.setColors(testAdapter.attemptColors);
                    testViewHolder.binding.primaryChart.animateXY(1000, 1000);
                    testViewHolder.binding.primaryChart.setDescription("");
                    // The attempt chart never shows a legend; the accuracy chart keeps its legend
                    // unless one of its slices is zero.
                    testViewHolder.binding.primaryChart.getLegend().setEnabled(false);
                    testViewHolder.binding.primaryChart.setDrawSlicesUnderHole(true);
                    testViewHolder.binding.primaryChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                    GraphInfo[] accuracyGraph = testResult.correctBreakdown();
                    ArrayList<Entry> accuracyEntries = new ArrayList<>();
                    ArrayList<String> accuracyLabels = new ArrayList<>();
                    TorlaTiaData.Section.Test correctResult = testViewHolder.binding.mDetail;
                    Intrinsics.checkNotNull(correctResult);
                    int correct = correctResult.getCorrect();
                    TorlaTiaData.Section.Test incorrectResult = testViewHolder.binding.mDetail;
                    Intrinsics.checkNotNull(incorrectResult);
                    int accuracyTotal = incorrectResult.getIncorrect() + correct;
                    for (int i = 0; i < 2; i++) {
                        float value = accuracyGraph[i].point;
                        // Same padding rule as the attempt chart, with correct plus incorrect as
                        // the total.
                        accuracyEntries.add(new Entry(value > 0.0F ? value : accuracyTotal * 0.01F, i));
                        accuracyLabels.add(accuracyGraph[i].label);
                    }
                    PieDataSet accuracySet = new PieDataSet(accuracyEntries, "");
                    PieData accuracyData = new PieData(accuracyLabels, accuracySet);
                    testViewHolder.binding.secondaryChart.setData(accuracyData);
                    accuracySet.setColors(testAdapter.accuracyColors);
                    accuracySet.setValueFormatter(testAdapter.valueFormatter);
                    testViewHolder.binding.secondaryChart.animateXY(1000, 1000);
                    testViewHolder.binding.secondaryChart.setDescription("");
                    testViewHolder.binding.secondaryChart.setDrawSlicesUnderHole(true);
                    testViewHolder.binding.secondaryChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                    // Compares the raw breakdown points, not the padded slice values, so a zero
                    // count hides the legend even though its slice is drawn.
                    if (testResult.correctBreakdown()[0].point == 0.0F || testResult.correctBreakdown()[1].point == 0.0F) {
                        testViewHolder.binding.secondaryChart.getLegend().setEnabled(false);
                    }
                    // Only expanding records the row position; collapsing leaves expandedPosition
                    // unchanged.
                    testAdapter.expandedPosition = testViewHolder.getPosition();
                }
                // Applies the pending binding changes now, so the new flag reaches the row at once
                // instead of on the next frame.
                testViewHolder.binding.executePendingBindings();
                return;
            }
            default: {
                CurrentAffairsSection currentAffairsSection = (CurrentAffairsSection) owner;
                CurrentAffairsSection.CurrentAffairsItem currentAffairsItem = (CurrentAffairsSection.CurrentAffairsItem) payload;
                Intent intent = new Intent(currentAffairsSection.getActivity(), QuizListActivity.class);
                // The item id is a string parsed to an int here, so a non-numeric id throws
                // NumberFormatException.
                intent.putExtra("ResourceId", Integer.parseInt(currentAffairsItem.id));
                intent.putExtra("ResourceType", currentAffairsItem.resourceType);
                // The caller is sent as the ordinal of QuizCaller.RESOURCE, an int that depends on
                // the order of the enum's constants.
                intent.putExtra("quiz_caller", QuizViewModel.QuizCaller.RESOURCE.ordinal());
                currentAffairsSection.startActivity(intent);
                return;
            }
        }
    }

    public ClickRouterListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
