/*
 * Click handler for one syllabus row. It opens SubSubjectActivity with that row's title and id as
 * the "title" and "id" extras, and starts it from the adapter's context.
 */
package app.syllabus;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.syllabus.Activity.SubSubjectActivity;

final public class SubjectClickListener implements View.OnClickListener
{
    public final SyllabusAdapter adapter;
    public final String title;
    public final String id;

    public SubjectClickListener(SyllabusAdapter ad, String title, String id) {
        this.adapter = ad;
        this.title = title;
        this.id = id;
    }

    @Override

    public final void onClick(View it)
    {
        // adapter.context is read at click time, so whatever context the adapter holds then is the
        // one used.
        Intent intent = new Intent(adapter.context, SubSubjectActivity.class);

        intent.putExtra("title", title);
        intent.putExtra("id", id);
        adapter.context.startActivity(intent);
    }
}
