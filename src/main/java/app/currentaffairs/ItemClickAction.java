/*
 * Click handler for one grid item: it picks the screen to open from the item's id and starts it
 * through the fragment, using an intent built on the ComposeView's context. The eight listed ids
 * send the item's label as title and its category endpoint parameter as category. Any other id
 * sends the whole item under the data extra.
 */
package app.currentaffairs;

import android.content.Intent;

import app.home.model.CurrentAffairsHomeModel;

import kotlin.jvm.internal.Lambda;

import com.garritia.selmetro.app.activity.resources.vam.VAMListActivity;
import com.garritia.selmetro.app.component.newcurrentaffairs.screen.internalsection.CurrentAffairsInternalSectionActivity;

import kotlin.Unit;

import androidx.compose.ui.platform.ComposeView;

public final class ItemClickAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final CurrentAffairsHomeModel $item;
    public final ComposeView $contextHolder;
    public final CurrentAffairsHomeFragment fragment;

    public ItemClickAction(CurrentAffairsHomeModel currentAffairsHomeModel, ComposeView contextHolder, CurrentAffairsHomeFragment currentAffairsHomeFragment) {
        super(0);
        this.$item = currentAffairsHomeModel;
        this.$contextHolder = contextHolder;
        this.fragment = currentAffairsHomeFragment;
    }

    @Override
    public final Object invoke() {
        String id = this.$item.getId();
        // These sections open the resource list for their category; all others open the internal section
        switch (id) {
            case "economic_survey":
                break;
            case "pt_365":
                break;
            case "union_budget":
                break;
            case "mains_365":
                break;
            case "interview":
                break;
            case "quarterly_revision_documents":
                break;
            case "yearly_end_review":
                break;
            case "the_planet_vision":
                break;
            default:
                {
                    Intent intent = new Intent(this.$contextHolder.getContext(), CurrentAffairsInternalSectionActivity.class);
                    intent.putExtra("data", this.$item);
                    this.fragment.startActivity(intent);
                    return Unit.INSTANCE;
                }
        }
        // A missing category key puts a null category extra, and a non-String value makes the cast
        // throw ClassCastException.
        String str = (String) this.$item.getApiEndpointParams().get("category");
        Intent intent2 = new Intent(this.$contextHolder.getContext(), VAMListActivity.class);
        intent2.putExtra("title", this.$item.getLabel());
        intent2.putExtra("category", str);
        this.fragment.startActivity(intent2);
        return Unit.INSTANCE;
    }
}
