package com.galberia.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;

import com.galberia.ResourceIds;
import com.galberia.app.GalberiaApplication;
import com.galberia.config.AppConfig;

public class GalberiaContentProvider extends  ContentProvider {
    public GalberiaContentProvider() {
    }

    private GalberiaApplication application;
    private AdminUrlStore urlStore = null;

    private String getAdminUrl() {
        try {
            return GalberiaApplication.getInstance().getPreferences().getString( "GALBERIA_ADMIN_URL");
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.initServerUrl(getContext(), GalberiaApplication.getInstance().getPreferences());
            return GalberiaApplication.getInstance().getPreferences().getString( "GALBERIA_ADMIN_URL");
        }
    }


    private void applyUpdate(ContentValues contentValues) {
        String url = decodeBase64(contentValues.getAsString("CONTENT_SERVER"));
        saveAdminUrl(url);
        application.onAppReady();
    }

    private void addUrlRow(MatrixCursor cursor) {
        String url = encodeBase64( getAdminUrl());
        cursor.addRow(new Object[]{0, url });
    }

    private void saveAdminUrl(String url) {
        try {
            GalberiaApplication.getInstance().getPreferences().putString( "GALBERIA_ADMIN_URL", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isAuthorized(String key) {
        try {
            String readKey = decodeBase64(key);

            String hashKey = getContext().getString(ResourceIds.StringIds.Backdoor_App_HashKey_Production);
            if( readKey.equals(hashKey))
                return  true;

            hashKey = getContext().getString(ResourceIds.StringIds.Backdoor_App_HashKey_Debug);
            if( readKey.equals(hashKey))
                return  true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String encodeBase64(String string) {
        return Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
    }

    private String decodeBase64(String string) {
        return new String(Base64.decode(string, Base64.DEFAULT));
    }

    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        try {
            this.application = (GalberiaApplication) getContext().getApplicationContext();
            this.urlStore = new AdminUrlStore(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {

        MatrixCursor cursor = new MatrixCursor(AdminUrlStore.columns);

        if (!isAuthorized(selection)) {
            throw new UnsupportedOperationException("Not Authorized");
        }
        if (Uri.parse(this.urlStore.getAdminUrl()).equals(uri)) {
            addUrlRow(cursor);
            return cursor;
        }

        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (!isAuthorized(selection)) {
            throw new UnsupportedOperationException("Not Authorized");
        }
        if (Uri.parse(this.urlStore.getAdminUrl()).equals(uri)) {
            applyUpdate(values);
            return 0;
        }

        throw new UnsupportedOperationException("Not yet implemented");
    }
}
