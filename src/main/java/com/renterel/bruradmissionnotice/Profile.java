/*
 * Reads the applicant's stored details from ApplicantDataHandler, shows them in the profile layout
 * and loads the photo with Picasso. onCreateView binds all the views first and only then calls
 * load, which fills each one from the handler.
 */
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

    /**
     * Created from the container's context each time the view is built; load reads every displayed
     * value from it.
     */
    private ApplicantDataHandler applicantDataHandler;

    private TextView
            name,
            applicantno,
            phone,
            hscboard,
            hscroll,
            hscyear,
            father,
            mother,
            sscroll,
            sscboard,
            sscyear;

    private ImageView imageView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile, container, false);

        applicantDataHandler = new ApplicantDataHandler(container.getContext());

        name = view.findViewById(R.id.name);

        applicantno = view.findViewById(R.id.roll);
        father = view.findViewById(R.id.father);
        mother = view.findViewById(R.id.mother);

        hscboard = view.findViewById(R.id.hscroll);
        hscroll = view.findViewById(R.id.hscgpa);
        hscyear= view.findViewById(R.id.hscyear);

        sscboard = view.findViewById(R.id.sscroll);
        sscroll = view.findViewById(R.id.sscgpa);
        sscyear = view.findViewById(R.id.sscyear);

        imageView = view.findViewById(R.id.student);
        phone = view.findViewById(R.id.phone);

        load();

        return view;
    }

    /**
     * Must run after onCreateView has bound all the views, since it writes to each of them.
     */
    private void load() {

        name.setText(applicantDataHandler.getName());
        hscroll.setText(applicantDataHandler.gethroll());
        sscroll.setText(applicantDataHandler.getsroll());
        sscboard.setText(applicantDataHandler.getsboard());
        sscyear.setText(applicantDataHandler.getsyear());
        hscboard.setText(applicantDataHandler.gethboard());
        hscyear.setText(applicantDataHandler.gethyear());
        father.setText(applicantDataHandler.getFatherName());
        // The applicant number is stored as an int and shown zero-padded.
        applicantno.setText(formatNumber(applicantDataHandler.getApplicantNo()));
        mother.setText(applicantDataHandler.getMotherName());
        phone.setText(applicantDataHandler.getMaskedPhoneNo());

        // The image name from the handler is appended to the server's image root to form the full
        // URL.
        String imageURL = ServerConstants.IMAGE_ROOT + applicantDataHandler.getApplicantImage();

        // The default profile drawable shows while the image loads and stays in place if the
        // download fails.
        Picasso.get().load(imageURL)
                .placeholder(R.drawable.profile_image_default)
                .error(R.drawable.profile_image_default)
                .into(imageView);
    }

    // Left-pads the number with zeros to at least 6 digits
    private String formatNumber(int num) {
        StringBuilder stringBuilder = new StringBuilder("" + num);
        // For example, 1234 becomes "001234", and a number that already has six or more digits is
        // returned unchanged.
        while (stringBuilder.length() < 6) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }
}
