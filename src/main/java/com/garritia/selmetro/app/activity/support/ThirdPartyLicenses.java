package com.garritia.selmetro.app.activity.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.player.listeners.ActionClickDispatcher;

/** The open-source libraries the app is built with and their licences; a row opens its details. */
public class ThirdPartyLicenses extends AppCompatActivity {
    public static final String APACHE_2 = "Licensed under the Apache License, Version 2.0. You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0";
    public static final String[][] LICENSES = {
            {"AndroidX libraries", APACHE_2},
            {"Material Components for Android", APACHE_2},
            {"Gson", APACHE_2},
            {"OkHttp and Retrofit", APACHE_2},
            {"Dagger", APACHE_2},
            {"Picasso", APACHE_2},
            {"CircleImageView", APACHE_2},
            {"CountryCodePicker", APACHE_2},
            {"SmartTabLayout", APACHE_2},
            {"TapTargetView", APACHE_2},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_licenses);
        setTitle(R.string.third_party_licenses);
        RecyclerView list = findViewById(R.id.licenses_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new LicenseAdapter());
    }

    public static final class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseItemHolder> {

        public static final class LicenseItemHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView detailsView;
            public final View arrowView;

            public LicenseItemHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.license_name);
                detailsView = view.findViewById(R.id.license_details);
                arrowView = view.findViewById(R.id.license_arrow);
                view.setOnClickListener(new ActionClickDispatcher(9, this));
            }
        }

        @Override
        public LicenseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LicenseItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_third_party_license, parent, false));
        }

        @Override
        public void onBindViewHolder(LicenseItemHolder holder, int position) {
            holder.nameView.setText(LICENSES[position][0]);
            holder.detailsView.setText(LICENSES[position][1]);
            holder.detailsView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return LICENSES.length;
        }
    }
}
