/*
 * Routes clicks from several list screens through one listener, choosing the behaviour by the
 * integer kind fixed at construction. Each kind expects its own pair of target and payload types,
 * and onClick casts them without checking, so a mismatched pair fails with ClassCastException at
 * click time, not when the listener is built. Kinds 0, 1, 2 and the default branch start a share
 * chooser or an activity, while kinds 3 and 4 hand the item back to the owning adapter.
 * MiscResourceAdapter, for one, binds kind 0 with itself as target and a ResourceInfo as payload.
 */
package app.adapters2;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;

import com.garritia.selmetro.app.activity.mains.MainsGoodCopiesActivity;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.component.quiz.activity.QuizListActivity;

import app.inject.MonthListFragment;
import app.models.MonthInfo;
import app.mains.download.MainsTestAdapter;
import exams.MainsTest;
import app.infographic.InfographicAdapter;
import app.infographics.InfographicsStore;
import app.quiz.adapters.QuizSectionAdapter;
import quiz2.QuizRepository;
import app.quiz.viewmodel.QuizViewModel;
import app.content2.ResourceInfo;
import app.homeScreen.items.ValueAddedFragment;

public final class ClickAction implements View.OnClickListener {
    /**
     * What target and payload hold depends on kind; each case in onClick casts them to the types
     * it needs.
     */
    public final Object target;
    public final Object payload;
    public final int kind;

    public ClickAction(int kind,Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;

    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // Kind 0: shares the resource's subject and message as plain text through the system
            // chooser, started from the adapter's context.
            case 0: {
                MiscResourceAdapter adapter = (MiscResourceAdapter) this.target;
                ResourceInfo resourceInfo = (ResourceInfo) this.payload;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, resourceInfo.subject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, resourceInfo.message);

                adapter.context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;
            }
            // Kind 1: target is a MainsTestAdapter, payload a MainsTest. The id is sent as a
            // string and the config as a Parcelable.
            case 1: {
                MainsTestAdapter adapter = (MainsTestAdapter) this.target;
                MainsTest test = (MainsTest) this.payload;

                Intent intent = new Intent(adapter.activity, MainsGoodCopiesActivity.class);
                intent.putExtra("testId", String.valueOf(test.id));
                intent.putStringArrayListExtra("goodCopies", test.goodCopies);
                intent.putExtra("configGoodCopies", test.goodCopiesConfig);
                adapter.activity.startActivity(intent);
                break;
            }
            case 2: {
                // Kind 2: target is the month row's holder and payload its adapter; the month is
                // read from the row's binding, not looked up by position.
                MonthListFragment.MonthAdapter.MonthViewHolder holder = (MonthListFragment.MonthAdapter.MonthViewHolder) this.target;
                MonthListFragment.MonthAdapter adapter = (MonthListFragment.MonthAdapter) this.payload;
                Context context = holder.getBinding().title.getContext();
                Intent intent = new Intent(context, DailyNewsListActivity.class);
                MonthInfo monthInfo = holder.getBinding().mItem;
                // Throws if the binding holds no month, so the activity is never started without
                // one.
                kotlin.jvm.internal.Intrinsics.checkNotNull(monthInfo);
                intent.putExtra("month_info", monthInfo);
                BaseBundle bundle = adapter.getArguments();
                // A missing argument bundle sends a null medium instead of failing.
                intent.putExtra("medium", bundle == null ? null : bundle.getString("medium"));
                context.startActivity(intent);
                break;
            }

            case 3: {
                InfographicAdapter adapter = (InfographicAdapter) this.target;
                InfographicsStore.InfographicsData.Infographic item = (InfographicsStore.InfographicsData.Infographic) this.payload;
                // Kind 3 deletes nothing itself; it only forwards the item to the adapter's
                // listener.
                adapter.getListener().onItemDelete(item);
                break;
            }

            case 4: {
                QuizSectionAdapter.QuizSectionViewHolder holder = (QuizSectionAdapter.QuizSectionViewHolder) this.target;
                QuizSectionAdapter adapter = (QuizSectionAdapter) this.payload;
                QuizRepository.QuizSection section = holder.binding.mFirstItem;
                // Kind 4 changes the selection and tells the callback only when the row holds a
                // section, but the whole list is redrawn in either case.
                if (section != null) {
                    adapter.selectedSection = section;
                    adapter.callback.onConfigChanged(section);
                }
                adapter.notifyDataSetChanged();
                break;
            }
            // Every kind other than 0 to 4 lands here and expects a ValueAddedFragment with a
            // ResourceInfo.
            default: {
                ValueAddedFragment fragment = (ValueAddedFragment) this.target;
                ResourceInfo resourceInfo = (ResourceInfo) this.payload;
                Intent mainQuiz = new Intent(fragment.getActivity(), QuizListActivity.class);
                // The id is stored as text; a non-numeric id throws NumberFormatException before
                // the activity starts.
                int resourceId = Integer.parseInt(resourceInfo.id);
                mainQuiz.putExtra("ResourceId", resourceId);
                mainQuiz.putExtra("ResourceType", resourceInfo.resourceType);
                // The caller is sent as the enum ordinal, so the receiver must decode it with the
                // same constant order; reordering QuizCaller changes the number that is sent.
                mainQuiz.putExtra("quiz_caller", QuizViewModel.QuizCaller.RESOURCE.ordinal());
                fragment.startActivity(mainQuiz);
                break;
            }
        }
    }
}
