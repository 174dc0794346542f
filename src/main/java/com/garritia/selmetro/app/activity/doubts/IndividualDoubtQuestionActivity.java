package com.garritia.selmetro.app.activity.doubts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;

import app.question.SampleQuestionFragment;

/** One prelims question with the student's doubt, as the doubts list passes it in the "question" extra. */
public class IndividualDoubtQuestionActivity extends AppCompatActivity {
    public SampleQuestionFragment questionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_doubt_question);
        questionFragment = new SampleQuestionFragment();
        questionFragment.setArguments(getIntent().getBundleExtra("question"));
        getSupportFragmentManager().beginTransaction().replace(R.id.doubt_question_container, questionFragment, null).commit();
    }
}
