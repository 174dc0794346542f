/*
 * Hosts one current-affairs section screen described by the CurrentAffairsHomeModel passed in the
 * "data" extra. The model's label becomes the title. On first creation its id chooses which list
 * fragment goes into R.id.fragment, and one string from apiEndpointParams is passed as that
 * fragment's argument. Up navigation is routed to the back action.
 */
package com.garritia.selmetro.app.component.newcurrentaffairs.screen.internalsection

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garritia.selmetro.app.R
import app.di.WeeklyFocusFragment
import app.home.model.CurrentAffairsHomeModel
import com.garritia.selmetro.app.inject.HasFragmentInjector
import app.inject.MonthListFragment
import app.newsfeed.MagazineListFragment
import app.newsfeed.VamSectionFragment
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

class CurrentAffairsInternalSectionActivity : AppCompatActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var toolbar: Toolbar
    /**
     * Read from the intent once, on first access; it is null when the extra is missing, and then
     * the title is null and no fragment is added.
     */
    private val sectionLazy by lazy {
        intent.getParcelableExtra<CurrentAffairsHomeModel>("data")
    }

    val section: CurrentAffairsHomeModel?
        get() {
            return sectionLazy
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_daily_news_list)

        toolbar = findViewById(R.id.toolbar)!!
        title = section?.label

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Only the branches that match an id commit this transaction.
        val fm = supportFragmentManager.beginTransaction()
        // On first creation the section id picks the fragment; a null or unknown id leaves
        // R.id.fragment empty. A recreated screen adds none: the restored fragment stays.
        when (if (savedInstanceState == null) section?.id else null) {

            "news_today_hindi", "news_today_english" -> {
                // A null map or a missing key becomes an empty string, so the fragment always
                // receives a non-null argument.
                val medium = section?.apiEndpointParams?.get("medium") ?: ""

                val fragment = MonthListFragment().apply {
                    arguments = Bundle().apply {
                        putString("medium", medium)
                    }
                }
                fm.add(R.id.fragment, fragment)
                fm.commit()
            }

            "hindi_magazine", "monthly_current_affairs" -> {
                // The "category" param is handed on under the key "type"; for example,
                // {category=c} on hindi_magazine gives a MagazineListFragment whose type is c.
                val medium = section?.apiEndpointParams?.get("category") ?: ""
                val fragment = MagazineListFragment().apply {
                    arguments = Bundle().apply {
                        putString("type", medium)
                    }
                }
                fm.add(R.id.fragment, fragment)
                fm.commit()
            }

            "value_added_material_optional_subject", "value_added_material" -> {
                val medium = section?.apiEndpointParams?.get("category") ?: ""
                val fragment = VamSectionFragment().apply { arguments = Bundle().apply { putString("category", medium) } }
                fm.add(R.id.fragment, fragment)
                fm.commit()
            }

            "weekly_focus" -> {
                // This is the only section whose fragment is added without arguments.
                fm.add(R.id.fragment, WeeklyFocusFragment())
                fm.commit()
            }

            else -> {

            }
        }


    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like back, and returning true marks the navigation as
        // handled.
        onBackPressed()
        return true
    }

}
