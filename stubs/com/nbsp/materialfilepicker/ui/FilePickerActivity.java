// Stand-in for nbsp MaterialFilePicker's picker screen: browses folders from the start path and returns the chosen
// file (or folder, or in save mode the typed name in the current folder) as the "result_file_path" extra. With the
// storage framework enabled, a folder that cannot be listed hands over to the system document picker.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class FilePickerActivity extends Activity {
    public static final String ARG_PATH = "arg_path", ARG_TITLE = "arg_title", ARG_FILTER = "arg_filter",
            ARG_STORAGE_FRAMEWORK = "arg_storage_framework", ARG_FOLDER_MODE = "arg_folder_mode",
            ARG_SAVE_MODE = "arg_save_mode", ARG_SAVE_NAME = "arg_save_name", ARG_SAVE_EXTENSION = "arg_save_extension";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private EditText nameField;
    private Pattern filter;
    private boolean folderMode, saveMode, storageFramework;
    private File directory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra(ARG_PATH), regex = intent.getStringExtra(ARG_FILTER);
        filter = regex != null ? Pattern.compile(regex) : null;
        folderMode = intent.getBooleanExtra(ARG_FOLDER_MODE, false);
        saveMode = intent.getBooleanExtra(ARG_SAVE_MODE, false);
        storageFramework = intent.getBooleanExtra(ARG_STORAGE_FRAMEWORK, false);
        if (intent.getStringExtra(ARG_TITLE) != null)
            setTitle(intent.getStringExtra(ARG_TITLE));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory())
                    showDirectory(file);
                else if (saveMode)
                    nameField.setText(file.getName());
                else
                    finishWith(file);
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (saveMode) {
            String name = intent.getStringExtra(ARG_SAVE_NAME);
            nameField = new EditText(this);
            nameField.setSingleLine();
            nameField.setText(name != null ? withExtension(name) : null);
            layout.addView(nameField);
        }
        if (saveMode || folderMode) {
            Button ok = new Button(this);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (folderMode)
                        finishWith(directory);
                    else if (nameField.length() > 0)
                        finishWith(new File(directory, withExtension(nameField.getText().toString())));
                }
            });
            layout.addView(ok);
        }
        setContentView(layout);
        showDirectory(path != null ? new File(path) : Environment.getExternalStorageDirectory());
    }

    private String withExtension(String name) {
        String extension = getIntent().getStringExtra(ARG_SAVE_EXTENSION);
        return extension == null || name.endsWith("." + extension) ? name : name + "." + extension;
    }

    private void showDirectory(File dir) {
        File[] list = dir.listFiles();
        if (list == null && storageFramework) {
            openDocumentPicker();
            return;
        }
        directory = dir;
        pathView.setText(dir.getPath());
        files.clear();
        adapter.clear();
        if (dir.getParentFile() != null) {
            files.add(dir.getParentFile());
            adapter.add("..");
        }
        List<File> entries = list != null ? new ArrayList<>(Arrays.asList(list)) : new ArrayList<File>();
        Collections.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File file : entries) {
            boolean isDirectory = file.isDirectory();
            if (isDirectory || (!folderMode && (filter == null || filter.matcher(file.getName()).matches()))) {
                files.add(file);
                adapter.add(isDirectory ? file.getName() + "/" : file.getName());
            }
        }
    }

    private void openDocumentPicker() {
        Intent intent;
        if (folderMode)
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        else {
            intent = new Intent(saveMode ? Intent.ACTION_CREATE_DOCUMENT : Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            if (saveMode)
                intent.putExtra(Intent.EXTRA_TITLE, nameField.getText().toString());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    private void finishWith(File file) {
        setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
        finish();
    }
}
