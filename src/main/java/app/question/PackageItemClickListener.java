/*
 * Opens the mains section for a tapped package, first clearing MainsSection's shared test lists so
 * no earlier package's tests carry over. The position indexes the fragment's parallel packageIds
 * and packageNames lists filled in parsePackages. Request code 8897 is the one
 * PackagesFragment.onActivityResult hands to super.
 */
package app.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.selmetro.app.activity.mains.MainsSection;

public final class PackageItemClickListener implements AdapterView.OnItemClickListener {
    public PackageItemClickListener(PackagesFragment fragment) {
        this.fragment = fragment;
    }

    public final PackagesFragment fragment;

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        MainsSection.mainsTests.clear();
        MainsSection.cachedTests.clear();
        Intent intent = new Intent(fragment.getActivity(), MainsSection.class);

        intent.putExtra("PackageId", fragment.packageIds.get(position));
        intent.putExtra("PackageName", fragment.packageNames.get(position));
        intent.putExtra("WhereFrom", "MainsPackagesSectionFragment");

        String.valueOf(fragment.packageIds.get(position));
        String packageName = fragment.packageNames.get(position);

        fragment.startActivityForResult(intent, 8897);
    }
}
