/*
 * Shows the photos of the visit report being added or edited and lets the user add more, either
 * picked from the gallery or taken with the camera through ImagePicker. The picked image's URI
 * comes back in onActivityResult and goes to the activity-scoped AddEditVisitViewModel through
 * createPhotos. The view model then pushes visit/picture pairs back into the list adapter. Rx
 * subscriptions are collected in disposables and cleared in onDestroyView. The OK menu action asks
 * for confirmation before moving the shared flow to its next state.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.databinding.FragmentVisitReportAddEditPhotosBinding;
import com.client.irrigerconnect.features.BaseFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.ConfirmationDialogFragment;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.inject.Inject;

import timber.log.Timber;

public class AddEditPhotosFragment extends BaseFragment implements Injectable {

    private FragmentVisitReportAddEditPhotosBinding binding;
    private AddEditVisitViewModel viewModel;
    @Inject
    ViewModelFactory factory;
    @Inject
    RecyclerViewAdapter<VisitPicturePair> adapterPhotos;

    /**
     * Arguments are an empty Bundle, so the fragment reads its state from the shared view model
     * and not from its arguments.
     */
    public static AddEditPhotosFragment newInstance() {
        Bundle args = new Bundle();

        AddEditPhotosFragment fragment = new AddEditPhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, and the OK action
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentVisitReportAddEditPhotosBinding.inflate(inflater, container, false);
        requireActivity().setTitle(R.string.visit_report_photos);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the activity makes this fragment share one instance with the
        // other steps of the add/edit visit flow.
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(AddEditVisitViewModel.class);
        // viewModel must be assigned before setupRecyclerView and bind run, because bind reads the
        // view model and the binding created in onCreateView.
        setupRecyclerView();
        bind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.visit_report_ok, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_ok:
                ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(R.string.visit_report_end_visit_title,
                                                                                           R.string.visit_report_end_visit_confirmation_desc);
                // The state advances only when the user confirms in the dialog; dismissing it
                // leaves the visit where it is.
                dialog.setListener(() -> viewModel.goToNextState());
                dialog.show(requireFragmentManager(), "close_visit");
                break;
        }
        // The return value comes from the superclass in every case, including after the dialog has
        // been shown.
        return super.onOptionsItemSelected(item);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.rvVisitPhotos.setLayoutManager(layoutManager);
        binding.rvVisitPhotos.setAdapter(adapterPhotos);
    }

    private void bind() {
        binding.setModel(viewModel.getPhotosUiModel());
        // Each emission replaces the adapter's contents with the full list of pairs, and errors
        // are only logged.
        disposables.add(viewModel.getVisitPhotosPair()
                                 .subscribe(pairs -> adapterPhotos.update(pairs), Timber::e));

        // Without a context the picker buttons are left unwired, so tapping them does nothing.
        if (getContext() != null) {
            File filesDir = getContext().getExternalCacheDir();
            disposables.add(RxView.clicks(binding.ivVisitPhotoSelect)
                  .subscribe(click -> {
                      // Crops, then limits the saved file with compress(1024) and scales it to fit
                      // within 1080 by 1080, so a 4000×3000 gallery image comes back much smaller;
                      // the file goes to the external cache directory.
                      ImagePicker.Companion
                              .with(this)
                              .crop()
                              .galleryOnly()
                              .saveDir(filesDir)
                              .compress(1024)
                              .maxResultSize(1080, 1080)
                              .start();
                  }, Timber::e));

            disposables.add(RxView.clicks(binding.ivVisitPhotoCapture)
                  .subscribe(click -> {
                      // Uses the same settings as the gallery button, but the image comes from the
                      // camera.
                      ImagePicker.Companion
                              .with(this)
                              .crop()
                              .cameraOnly()
                              .saveDir(filesDir)
                              .compress(1024)
                              .maxResultSize(1080, 1080)
                              .start();
                  }, Timber::e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The Android Uri is turned into a java.net.URI through its string form; completion
            // needs no UI work because the list refreshes through the pairs stream.
            disposables.add(viewModel.createPhotos(URI.create(uri.toString()))
                     .subscribe(() -> {}, Timber::e));
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(getContext(), R.string.error_failed_pick_gallery_image, Toast.LENGTH_SHORT).show();
        }
    }

    private Completable compressPhoto(File file) {
        return Completable.create(emitter -> {
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
            Timber.d("compressPhoto() called with: file = [" + file + "] and size = " + file.getTotalSpace());

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, stream);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                stream.writeTo(fos);
            } catch (IOException ioe) {
                emitter.onError(ioe);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignore) {
                    }
                }
                try {
                    stream.close();
                    bmp.recycle();
                } catch (IOException ignore) {
                }
            }
            Timber.d("compressPhoto() finished: file = [" + file + "] and size = " + file.getTotalSpace());
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
            emitter.onComplete();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the subscriptions that reference the destroyed view's binding but keeps
        // the container usable, so a recreated view can subscribe again.
        disposables.clear();
    }
}
