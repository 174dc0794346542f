/*
 * Lists stored notifications newest first in a ListView and turns each one into a card. The card's
 * title depends on the notification's type, and a tap on it navigates according to the
 * ",,"-separated fields of its info string. getView maps the type name to a fixed label or to one
 * info field, fills in the date and detail, and attaches a click handler. That handler splits the
 * info again and reads the type from field 0. Depending on the type, it switches a HomeScreen
 * drawer item, starts an activity with fields as extras, or opens a dialog or URL. Many branches
 * cast the context to HomeScreen, and any error inside the handler is caught, so the tap then does
 * nothing.
 */
package app.adapters2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;
import com.garritia.selmetro.app.activity.classroom.AllClassroomHandoutsActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;
import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;
import com.garritia.selmetro.app.activity.doubts.AllClassDoubtsActivity;
import com.garritia.selmetro.app.activity.doubts.AllPrelimsDoubtsListViewActivity;
import com.garritia.selmetro.app.activity.mains.MainsGoodCopiesActivity;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.activity.resources.StudentMaterialPackageDetail;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.AudioPlayerDialog;
import app.model.NotificationItem;
import app.models.MonthInfo;
import app.network.RemoteRequestTask;
import app.preferences.NotificationType;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

import java.util.List;

import text.TextBuilder;
import app.calendar.format.TimeUtils;

public final class NotificationAdapter extends BaseAdapter {

    /**
     * This context is used to inflate rows and start activities, and in many tap branches it is
     * cast to HomeScreen.
     */
    public Context context;
    public LayoutInflater inflater;

    /**
     * The list is kept in arrival order. getView reverses the index, while getItem returns the
     * item at the unreversed position.
     */
    public List<NotificationItem> notifications;

    public NotificationAdapter(Context context, List<NotificationItem> list) {
        this.context = context;
        this.notifications = list;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches the system
        // LayoutInflater.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.notifications.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.notifications.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position widened to long, so a given notification's id changes when
        // the list changes size.
        return Long.valueOf(position).longValue();
    }

    /**
     * Each call builds a row and binds the item at the mirrored index. With five notifications,
     * position 0 shows index 4 and position 4 shows index 0.
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Newest notifications are shown first
        NotificationItem notificationItem = this.notifications.get((getCount() - 1) - position);
        // The recycled view argument is ignored. Inflating with a null parent gives a new,
        // detached row on every call.
        View rowView = this.inflater.inflate(R.layout.listrow_notifications_item_simplified, null);
        TextView titleView = (TextView) rowView.findViewById(R.id.notif_title);
        TextView detailView = (TextView) rowView.findViewById(R.id.notif_detail);
        TextView dateView = (TextView) rowView.findViewById(R.id.notif_date_recd);
        CardView cardView = (CardView) rowView.findViewById(R.id.card_notifications);
        // fromValue can return null for a type name it does not know; that case gets the generic
        // "Learning App" title in the else branch.
        NotificationType notificationType = NotificationItem.fromValue(notificationItem.typeName);
        if (notificationType != null) {
            switch (notificationType) {
                // Fixed-label cases need nothing from the info string. The others index into it
                // after splitting on ",,", so each needs enough fields; for example,
                // TYPE_PRELIMS_TEST_RESULT_DECLARED needs at least five.
                case TYPE_VALUE_ADDED:
                    titleView.setText("Value Added Material");
                    break;
                // Both radio types share one label, but only TYPE_AIR opens the audio dialog when
                // tapped.
                case TYPE_AIR_FRAGMENT:
                case TYPE_AIR:
                    titleView.setText("All India Radio");
                    break;
                case TYPE_ENGLISH_MAGAZINE:
                    titleView.setText("Current Affairs");
                    break;
                case TYPE_HINDI_MAGAZINE:
                    titleView.setText("Hindi Magazine");
                    break;
                case TYPE_COURSE_DETAIL:
                    titleView.setText("Free Tests Assign");
                    break;
                case TYPE_TOPPER:
                    titleView.setText("Toppers Answer Copy");
                    break;
                case TYPE_TALK_INTERVIEW:
                    titleView.setText("Talk And Interview");
                    break;
                case TYPE_INFOGRAPHICS:
                    titleView.setText("Infographics");
                    break;
                case TYPE_COURSE_REGISTRATION:
                    titleView.setText("Registration");
                    break;
                case TYPE_UPDATE:
                    titleView.setText("Update App");
                    break;
                case TYPE_CLASSROOM_HANDOUT_RELEASED:
                    titleView.setText("Classroom Handout");
                    break;
                case TYPE_TRENDING_TAB:
                    // This requires at least two fields in the info string.
                    titleView.setText(notificationItem.info.split(",,")[1]);
                    break;
                case TYPE_DAILY_NEWS:
                    titleView.setText(this.context.getString(R.string.dailynews));
                    break;
                case TYPE_WEEKLY_FOCUS:
                    titleView.setText(this.context.getString(R.string.weekly_focus));
                    break;
                case TYPE_QUIZ:
                    titleView.setText(this.context.getString(R.string.quiz));
                    break;
                case TYPE_MAINS_GOOD_COPIES:
                    // This requires at least four fields. The tap handler reads fields 1 and 2 of
                    // the same string.
                    titleView.setText(notificationItem.info.split(",,")[3]);
                    break;
                case TYPE_STUDY_MATERIAL_UPLOADED:
                    // Field 2 supplies the title here, while the tap uses field 1 as the material
                    // package id.
                    titleView.setText(notificationItem.info.split(",,")[2]);
                    break;
                case TYPE_LIVE_CLASS_STARTING:
                    // The title comes from field 3. The tap uses fields 1 and 2 for the classroom
                    // request.
                    titleView.setText(notificationItem.info.split(",,")[3]);
                    break;
                case TYPE_PT_TEST_RELEASED:
                    titleView.setText(notificationItem.info.split(",,")[2]);
                    break;
                case TYPE_MAINS_COPY_CHECKED:
                    titleView.setText(notificationItem.info.split(",,")[2]);
                    break;
                case TYPE_URL_REDIRECT:
                    // This is the only title lookup guarded against short info. Field 2 is tried
                    // first, and the catches below choose a fallback.
                    try {
                        titleView.setText(notificationItem.info.split(",,")[2]);
                        break;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // If the info has exactly two fields, say a type and a URL, the title
                        // falls back to field 1, the same value the tap opens. With one field, the
                        // title becomes a single space.
                        String[] fields = notificationItem.info.split(",,");
                        titleView.setText(fields.length > 1 ? fields[1] : " ");
                        System.err.println(TextBuilder.startWith("Notification info does not contain expected elements: ").append(e.getMessage()).toString());
                        break;
                    } catch (Exception e) {
                        // Any other failure, such as a null info string, leaves a blank title.
                        titleView.setText(" ");
                        System.err.println(TextBuilder.startWith("Notification info does not contain expected elements: ").append(e.getMessage()).toString());
                        break;
                    }
                case TYPE_PRELIMS_TEST_RESULT_DECLARED:
                    // This requires five fields. The tap uses fields 1 to 3 to open the result
                    // screen.
                    titleView.setText(notificationItem.info.split(",,")[4]);
                    break;
                case TYPE_TEACHER_REPLIED_CLASSROOM_QUERY:
                    titleView.setText(notificationItem.info.split(",,")[1]);
                    break;
                case TYPE_DISCUSSION_VIDEO_ONGOING:
                    titleView.setText(notificationItem.info.split(",,")[3]);
                    break;
                case TYPE_PRELIMS_QUESTION_ANSWERED:
                    titleView.setText(notificationItem.info.split(",,")[1]);
                    break;
                case TYPE_ASSIGNMENT_COPY_CHECKED:
                    titleView.setText(notificationItem.info.split(",,")[1]);
                    break;
                default:
                    titleView.setText("Learning App");
                    break;
            }
        } else {
            titleView.setText("Learning App");
        }
        dateView.setText(TimeUtils.convertStringFormat(notificationItem.dateReceived, null, null));
        detailView.setText(notificationItem.detail);
        // Rows are never reused, so hiding a blank detail needs no matching reset to visible for
        // the next item.
        if (notificationItem.detail.trim().length() == 0) {
            detailView.setVisibility(View.GONE);
        }
        // The handler captures this row's item, so it acts on the notification that is shown, not
        // on getItem(position).
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                String customHttp;
                String discussionJson;
                String[] split;
                // The info holds ",,"-separated fields, the first being the notification type
                try {
                    // The info is parsed again on every tap. A failure here, such as a null info
                    // string, is printed and the tap is dropped.
                    split = notificationItem.info.split(",,");
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                try {
                    // For a type that fromValue does not know, clickedType is null. Switching on
                    // null throws a NullPointerException, which the outer catch prints, so the tap
                    // does nothing.
                    NotificationType clickedType = NotificationItem.fromValue(split[0]);
                    switch (clickedType) {
                        // Drawer-driven types require the context to be HomeScreen. Each one
                        // selects a drawer item and then raises the shared static isLoading flag.
                        case TYPE_VALUE_ADDED:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_vam);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_AIR_FRAGMENT:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_air);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_ENGLISH_MAGAZINE:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_ca);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_HINDI_MAGAZINE:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_magazine);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_COURSE_DETAIL:
                            // Opens the course list without using any info field.
                            Intent coursesIntent = new Intent(NotificationAdapter.this.context, StudentManageCourses.class);
                            NotificationAdapter.this.context.startActivity(coursesIntent);
                            break;
                        case TYPE_TOPPER:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_toppers);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_TALK_INTERVIEW:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_talks_and_interview);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_INFOGRAPHICS:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_infographics);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_COURSE_REGISTRATION:
                            Intent registrationIntent = new Intent(NotificationAdapter.this.context, CompleteCourseDetail.class);
                            registrationIntent.putExtra("type", clickedType.toString());
                            registrationIntent.setType(clickedType.toString());
                            // Fields 1 and 2 are sent as typecoursee and idcoursee. The enum name
                            // is sent twice, both as the "type" extra and as the intent type.
                            registrationIntent.putExtra("typecoursee", split[1]);
                            registrationIntent.putExtra("idcoursee", split[2]);
                            ((HomeScreen) NotificationAdapter.this.context).startActivityForResult(registrationIntent, 100);
                            break;
                        case TYPE_AIR:
                            // This needs at least six fields. Fields 1, 5, 2 and 3 are passed in
                            // that order, together with the fixed "low" argument.
                            AudioPlayerDialog audioPlayerDialog = new AudioPlayerDialog(NotificationAdapter.this.context, split[1], split[5], "low", split[2], split[3]);
                            audioPlayerDialog.setCanceledOnTouchOutside(false);
                            audioPlayerDialog.show();
                            break;
                        case TYPE_UPDATE:
                            // Opens the app's store page through a VIEW intent; nothing from the
                            // info string is used.
                            NotificationAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.garritia.selmetro.app")));
                            break;
                        case TYPE_CLASSROOM_HANDOUT_RELEASED:
                            Intent handoutsIntent = new Intent(NotificationAdapter.this.context, AllClassroomHandoutsActivity.class);
                            // Field 1 is sent as the packageId extra.
                            handoutsIntent.putExtra("packageId", split[1]);
                            NotificationAdapter.this.context.startActivity(handoutsIntent);
                            break;
                        case TYPE_MAINS_GOOD_COPIES:
                            Intent goodCopiesIntent = new Intent(NotificationAdapter.this.context, MainsGoodCopiesActivity.class);
                            // Field 1 becomes testId and field 2 becomes packageId. A
                            // notifications extra holding the string "true" is added as well.
                            goodCopiesIntent.putExtra("testId", split[1]);
                            goodCopiesIntent.putExtra("packageId", split[2]);
                            goodCopiesIntent.putExtra("notifications", "true");
                            NotificationAdapter.this.context.startActivity(goodCopiesIntent);
                            break;
                        case TYPE_STUDY_MATERIAL_UPLOADED:
                            Intent materialIntent = new Intent(NotificationAdapter.this.context, StudentMaterialPackageDetail.class);
                            materialIntent.putExtra("id", split[1]);
                            NotificationAdapter.this.context.startActivity(materialIntent);
                            break;
                        case TYPE_LIVE_CLASS_STARTING:
                            // This follows the same sequence as a classroom course tap in
                            // CourseClickListener. Field 1 is stored as CLASSROOM_ACTIVITY_PID and
                            // read back for the URL, and field 2 is passed as the task's second
                            // argument.
                            LoginPreferences.getInstance(NotificationAdapter.this.context).putValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID, split[1]);
                            new RemoteRequestTask(NotificationAdapter.this.context, "sectionAndSubSection", Boolean.TRUE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.packageDetailsBasicUrl + LoginPreferences.getInstance(NotificationAdapter.this.context).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID), split[2]);
                            break;
                        case TYPE_PT_TEST_RELEASED:
                            Bundle bundle = new Bundle();
                            bundle.putString("package_id", split[1]);
                            // The UID comes from the user map, and the cast requires its uid value
                            // to be a String.
                            bundle.putString("UID", (String) DatabaseHelper.getUser().get("uid"));
                            bundle.putString("PACKAGE_NAME", split[2]);
                            Intent testIntent = new Intent();
                            testIntent.putExtra("test_detail", bundle).setClass(NotificationAdapter.this.context, PreliminaryTestActivity.class);
                            NotificationAdapter.this.context.startActivity(testIntent);
                            break;
                        case TYPE_MAINS_COPY_CHECKED:
                            Intent mainsIntent = new Intent(NotificationAdapter.this.context, MainsSection.class);
                            // Field 1 must parse as an integer. Otherwise the
                            // NumberFormatException is caught by the outer handler and nothing
                            // opens.
                            mainsIntent.putExtra("PackageId", Integer.parseInt(split[1]));
                            mainsIntent.putExtra("PackageName", split[2]);
                            mainsIntent.putExtra("WhereFrom", "NotificationAdapter");
                            NotificationAdapter.this.context.startActivity(mainsIntent);
                            break;
                        case TYPE_URL_REDIRECT:
                            // Field 1 is opened as given with a VIEW intent. If no app can handle
                            // that URI, the startActivity failure is caught below.
                            Intent urlIntent = new Intent("android.intent.action.VIEW", Uri.parse(split[1]));
                            NotificationAdapter.this.context.startActivity(urlIntent);
                            break;
                        case TYPE_PRELIMS_TEST_RESULT_DECLARED:
                            Intent resultIntent = new Intent(NotificationAdapter.this.context, PreliminaryResultActivity.class);
                            // The fields are not in extra order: tid is field 1, pid is field 2
                            // and tname is field 3.
                            resultIntent.putExtra("tid", split[1]);
                            resultIntent.putExtra("tname", split[3]);
                            resultIntent.putExtra("pid", split[2]);
                            NotificationAdapter.this.context.startActivity(resultIntent);
                            break;
                        case TYPE_TEACHER_REPLIED_CLASSROOM_QUERY:
                            Intent classDoubtsIntent = new Intent(NotificationAdapter.this.context, AllClassDoubtsActivity.class);
                            NotificationAdapter.this.context.startActivity(classDoubtsIntent);
                            break;
                        case TYPE_DISCUSSION_VIDEO_ONGOING:
                            String videoId = split[1];
                            String videoType = split[2];
                            // Field 2 picks the discussion kind. For info
                            // "T,,42,,mains,,Intro,,7", the customhttp extra becomes {"video":
                            // "mainsdiscussion", "video_id":"42"}, with title Intro and package id
                            // 7.
                            if (videoType.equalsIgnoreCase("prelims")) {
                                discussionJson = "{\"video\": \"prelimsdiscussion\", \"video_id\":\"" + videoId + "\"}";
                            } else if (videoType.equalsIgnoreCase("mains")) {
                                discussionJson = "{\"video\": \"mainsdiscussion\", \"video_id\":\"" + videoId + "\"}";
                            } else {
                                // Any other kind falls back to the prelims JSON and starts the
                                // activity right here. The shared code after the if chain
                                // therefore runs only for prelims and mains.
                                customHttp = "{\"video\": \"prelimsdiscussion\", \"video_id\":\"" + videoId + "\"}";
                                Intent defaultDiscussionIntent = new Intent(NotificationAdapter.this.context, DiscussionActivity.class);
                                defaultDiscussionIntent.putExtra("customhttp", customHttp);
                                defaultDiscussionIntent.putExtra("type", videoType);
                                defaultDiscussionIntent.putExtra("videoId", videoId);
                                // Both paths need at least five fields.
                                defaultDiscussionIntent.putExtra("videoTitle", split[3]);
                                defaultDiscussionIntent.putExtra("packageId", split[4]);
                                NotificationAdapter.this.context.startActivity(defaultDiscussionIntent);
                                break;
                            }
                            customHttp = discussionJson;
                            Intent discussionIntent = new Intent(NotificationAdapter.this.context, DiscussionActivity.class);
                            discussionIntent.putExtra("customhttp", customHttp);
                            discussionIntent.putExtra("type", videoType);
                            discussionIntent.putExtra("videoId", videoId);
                            discussionIntent.putExtra("videoTitle", split[3]);
                            discussionIntent.putExtra("packageId", split[4]);
                            NotificationAdapter.this.context.startActivity(discussionIntent);
                            break;
                        case TYPE_PRELIMS_QUESTION_ANSWERED:
                            Intent prelimsDoubtsIntent = new Intent(NotificationAdapter.this.context, AllPrelimsDoubtsListViewActivity.class);
                            NotificationAdapter.this.context.startActivity(prelimsDoubtsIntent);
                            break;
                        case TYPE_ASSIGNMENT_COPY_CHECKED:
                            Intent assignmentsIntent = new Intent(NotificationAdapter.this.context, SubmittedAssignmentsActivity.class);
                            NotificationAdapter.this.context.startActivity(assignmentsIntent);
                            break;
                        case TYPE_TRENDING_TAB:
                            // Switches the home pager to tab 1 and recolours the tabs. The home
                            // fragment is shown again only when the fragment container currently
                            // holds a fragment.
                            HomeScreen homeScreen = (HomeScreen) NotificationAdapter.this.context;
                            homeScreen.selectedTab = 1;
                            homeScreen.viewPager.setCurrentItem(1);
                            homeScreen.updateTabColors();
                            if (homeScreen.getSupportFragmentManager().findFragmentById(R.id.fragment) != null) {
                                homeScreen.showHomeFragment();
                            }
                            break;
                        case TYPE_DAILY_NEWS:
                            String firstValue = null;
                            String secondValue = null;
                            // Fields 1 and 2 are optional here. If one is missing, the exception
                            // is printed and at least one value stays null.
                            try {
                                firstValue = split[1];
                                secondValue = split[2];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // When both values are present and numeric, the news list opens for
                            // that MonthInfo. Otherwise the tap falls back to the daily news
                            // drawer item, for example when the info holds only a type or holds
                            // "x" in field 1.
                            if (firstValue != null && secondValue != null) {
                                try {
                                    MonthInfo monthInfo = new MonthInfo(Integer.parseInt(firstValue), Integer.parseInt(secondValue));
                                    Intent dailyNewsIntent = new Intent(NotificationAdapter.this.context, DailyNewsListActivity.class);
                                    dailyNewsIntent.putExtra("month_info", monthInfo);
                                    NotificationAdapter.this.context.startActivity(dailyNewsIntent);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_daily_news);
                                    HomeScreen.isLoading = true;
                                    break;
                                }
                            }
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_daily_news);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_WEEKLY_FOCUS:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_weekly_focus);
                            HomeScreen.isLoading = true;
                            break;
                        case TYPE_QUIZ:
                            ((HomeScreen) NotificationAdapter.this.context).updateNavigationDrawer(R.id.nav_quiz);
                            HomeScreen.isLoading = true;
                            break;
                        // Any type without a case above leaves the tap without effect.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rowView;
    }
}
