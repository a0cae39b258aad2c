package com.renterel.bruradmissionnotice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.constants.ServerConstants;
import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;
import com.squareup.picasso.Picasso;

public class Profile extends Fragment {

    private ApplicantDataHandler applicantDataHandler;

    private TextView
            name,
            dob,
            phone,
            hscroll,
            hscgpa,
            hscyear,
            father,
            mother,
            sscgpa,
            sscroll,
            sscyear;

    private ImageView imageView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile, container, false);

        applicantDataHandler = new ApplicantDataHandler(container.getContext());

        name = (TextView) view.findViewById(R.id.name);

        dob = (TextView) view.findViewById(R.id.roll);
        father = (TextView) view.findViewById(R.id.father);
        mother = (TextView) view.findViewById(R.id.mother);

        hscroll= (TextView) view.findViewById(R.id.hscroll);
        hscgpa= (TextView) view.findViewById(R.id.hscgpa);
        hscyear= (TextView) view.findViewById(R.id.hscyear);

        father = (TextView) view.findViewById(R.id.father);
        mother = (TextView) view.findViewById(R.id.mother);

        sscroll= (TextView) view.findViewById(R.id.sscroll);
        sscgpa= (TextView) view.findViewById(R.id.sscgpa);
        sscyear = (TextView) view.findViewById(R.id.sscyear);

        imageView = (ImageView) view.findViewById(R.id.student);
        phone = (TextView) view.findViewById(R.id.phone);

        load();

        return view;
    }

    private void load() {

        name.setText(applicantDataHandler.getName());
        hscgpa.setText(applicantDataHandler.gethroll());
        sscgpa.setText(applicantDataHandler.getsroll());
        sscroll.setText(applicantDataHandler.getsboard());
        sscyear.setText(applicantDataHandler.getsyear());
        hscroll.setText(applicantDataHandler.gethboard());
        hscyear.setText(applicantDataHandler.gethyear());
        father.setText(applicantDataHandler.getFatherName());
        dob.setText(formatNumber(applicantDataHandler.getApplicantNo()));
        mother.setText(applicantDataHandler.getMotherName());
        phone.setText(applicantDataHandler.getEncryptedPhoneNo());

        String imageURL = ServerConstants.IMAGE_ROOT + applicantDataHandler.getApplicantImage();

        Picasso.get().load(imageURL)
                .placeholder(R.drawable.profile_image_default)
                .error(R.drawable.profile_image_default)
                .into(imageView);
    }

    // Left-pads the number with zeros to at least 6 digits
    private String formatNumber(int num) {
        StringBuilder stringBuilder = new StringBuilder("" + num);
        while (stringBuilder.length() < 6) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }
}
