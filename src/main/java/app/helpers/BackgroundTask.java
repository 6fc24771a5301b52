/*
 * Runs one of several background jobs chosen by an integer code and returns its result as a plain
 * Object. The jobs cover building a content URI for a file, copying a picked document into the
 * backup folder, exporting stored networks and devices as CSV, XML or JSON, vendor-name lookups,
 * filtering device and network lists for search, counting stored devices per network, and reading
 * widget ids. Each job casts the shared receiver and argument fields to the types it expects, so
 * the caller must pair the code with matching objects. Results go back through call(), and the
 * caller has to cast them to the type of the branch it asked for.
 */
package app.helpers;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.obriria.wifinetworkscanner.backup.BackupRestoreActivity;
import com.obriria.wifinetworkscanner.devicedetails.DeviceDetailsActivity;
import com.obriria.wifinetworkscanner.main.MainActivity;
import com.obriria.wifinetworkscanner.ports.PortScannerActivity;
import com.obriria.wifinetworkscanner.widget.WidgetProvider;

import app.devicelist.DeviceListAdapter;
import app.devicelist.DeviceViewModel;
import app.network.DeviceRepository;
import app.scan.ui.NetworkListAdapter;

import macvendor.VendorLookup;
import model.DeviceInfo;
import model.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Raw Callable whose single call() switches on type; an instance holds no state beyond its three
 * final fields, so it does the same job each time it is called.
 */
public final class BackgroundTask implements Callable {
    /**
     * Selects the branch in call(): 0 to 10 are specific jobs, and any other value reads widget
     * ids.
     */
    public final int type;
    /**
     * Object the branch works on or takes its Context from; a branch casts it without checking, so
     * a mismatched type throws ClassCastException.
     */
    public final Object receiver;
    /**
     * Per-branch input such as a File, Uri, export format, search query, device, SSID or
     * AppWidgetManager; it is cast the same unchecked way as receiver.
     */
    public final Object argument;

    /**
     * Arguments are ordered receiver, type, argument, which differs from the field order.
     */
    public BackgroundTask(Object receiver, int type, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Runs the job for type and returns its result: a Uri, File, String, list, Integer or int
     * array, depending on the branch; several branches return null on failure.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0: {
                // Builds a content URI for the file from the most specific configured FileProvider root.
                File file = (File) this.argument;
                Context context = (Context) this.receiver;
                // The URI names the provider's authority, the "backups" root of its paths file and
                // the file's path below that root; a file outside every configured root throws
                // IllegalArgumentException.
                return FileProvider.getUriForFile(context, "com.example.wifinetworkscanner.file_provider", file);
            }
            case 1: {
                // Copies the picked document into the backup folder under its display name.
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.receiver;
                Uri uri = (Uri) this.argument;
                // Runs before anything is written into the folder returned by getBackupDirectory further
                // down.
                NetworkUtils.getBackupDirectory(backupRestoreActivity);
                ContentResolver contentResolver = backupRestoreActivity.getContentResolver();
                if (contentResolver == null) {
                    return null;
                }
                Cursor query;
                try {
                    query = contentResolver.query(uri, null, null, null, null);
                } catch (OutOfMemoryError | NegativeArraySizeException e) {
                    return null;
                }
                File file = null;
                // The try-with-resources accepts a null cursor and skips closing it, which is why
                // the null check sits inside.
                try (Cursor cursor = query) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndex returns -1 when the provider has no display-name column;
                        // nothing is copied then and null is returned.
                        int columnIndex = cursor.getColumnIndex("_display_name");
                        if (columnIndex != -1) {
                            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                                if (inputStream != null) {
                                    String string = cursor.getString(columnIndex);
                                    // An empty display name leaves file null, so nothing is
                                    // written and null is returned.
                                    if (NetworkUtils.isBlank(string)) {
                                        string = null;
                                    } else {
                                        // Replaces characters that are not allowed in file names,
                                        // so "a:b?.csv" becomes "a_b_.csv".
                                        string = string.replaceAll("[\\\\/:*?\"<>|]", "_");
                                        // Caps the name at 255 characters, a common file-name
                                        // length limit.
                                        if (string.length() > 255) {
                                            string = string.substring(0, 255);
                                        }
                                    }
                                    if (string != null) {
                                        file = new File(NetworkUtils.getBackupDirectory(backupRestoreActivity), string);
                                        // Files.newOutputStream with no options creates the file
                                        // or truncates an existing one, so a backup with the same
                                        // display name is overwritten.
                                        try (OutputStream outputStream = Files.newOutputStream(file.toPath())) {
                                            // Copies in 4096-byte chunks until read returns -1 at
                                            // end of stream.
                                            byte[] buffer = new byte[4096];
                                            while (true) {
                                                int read = inputStream.read(buffer);
                                                if (read == -1) {
                                                    break;
                                                } else {
                                                    outputStream.write(buffer, 0, read);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException | OutOfMemoryError | NegativeArraySizeException e) {
                    // On an I/O or memory failure null is returned, so a partly copied file is
                    // never restored.
                    return null;
                }
                return file;
            }
            case 2: {
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.receiver;
                // The argument picks the export format; any value other than "csv", "xml" or
                // "json" falls through to return null.
                String format = (String) this.argument;
                NetworkUtils.getBackupDirectory(backupRestoreActivity);
                switch (format) {
                    case "csv": {
                        File file = NetworkUtils.createReportFile(backupRestoreActivity, "csv");
                        // One repository supplies networks and their devices, and a second one is
                        // used only to turn icon types into type names.
                        DeviceRepository repository = new DeviceRepository(backupRestoreActivity, false);
                        ArrayList networks = repository.getNetworks();
                        DeviceRepository typeRepository = new DeviceRepository(backupRestoreActivity, false);
                        StringBuilder sb = new StringBuilder();
                        sb.append("ssid".toUpperCase());
                        sb.append(",");
                        sb.append("name".toUpperCase());
                        sb.append(",");
                        sb.append("type".toUpperCase());
                        sb.append(",");
                        sb.append("host".toUpperCase());
                        sb.append(",");
                        // The MAC column exists only up to API 31, where the scan resolves MACs, as in
                        // the XML export; the row loop uses the same
                        // check, so the headers and cells stay aligned.
                        if (Build.VERSION.SDK_INT <= 31) {
                            sb.append("mac".toUpperCase());
                            sb.append(",");
                        }
                        sb.append("ip".toUpperCase());
                        sb.append(",");
                        sb.append("gateway".toUpperCase());
                        sb.append(",");
                        sb.append("mask".toUpperCase());
                        sb.append(",");
                        sb.append("dns1".toUpperCase());
                        sb.append(",");
                        sb.append("dns2".toUpperCase());
                        sb.append('\n');
                        Iterator it = networks.iterator();
                        while (it.hasNext()) {
                            NetworkInfo networkInfo = (NetworkInfo) it.next();
                            ArrayList devices = repository.getDevicesForSsid(networkInfo.ssid);
                            // A network whose device list is null adds no rows, so only the header
                            // line may be written.
                            if (devices != null) {
                                for (int i = 0; i < devices.size(); i++) {
                                    DeviceInfo device = (DeviceInfo) devices.get(i);
                                    String name = new VendorLookup(backupRestoreActivity, device).getName();
                                    String typeName = typeRepository.getDeviceTypeName(device.type);
                                    String host = device.host;
                                    String ip = device.ip;
                                    String gateway = device.gateway;
                                    String mask = device.mask;
                                    String dns1 = device.dns1;
                                    String dns2 = device.dns2;
                                    if (NetworkUtils.isValidSsid(networkInfo.ssid)) {
                                        sb.append(NetworkUtils.escapeCsv(networkInfo.ssid));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (!NetworkUtils.isBlank(name)) {
                                        sb.append(NetworkUtils.escapeCsv(name));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (!NetworkUtils.isBlank(typeName)) {
                                        sb.append(NetworkUtils.escapeCsv(typeName));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (NetworkUtils.isValidHostname(host)) {
                                        sb.append(NetworkUtils.escapeCsv(host));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (Build.VERSION.SDK_INT <= 31) {
                                        if (NetworkUtils.isValidMacAddress(device.mac)) {
                                            // The cell holds the MAC only when the mac_hide
                                            // preference is true; otherwise it is an empty string.
                                            sb.append(NetworkUtils.escapeCsv(DeviceRepository.getPreferences(backupRestoreActivity).getBoolean("mac_hide", false) ? device.mac : ""));
                                        } else {
                                            sb.append("");
                                        }
                                        sb.append(",");
                                    }
                                    if (NetworkUtils.isValidIpAddress(ip)) {
                                        sb.append(NetworkUtils.escapeCsv(ip));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (!NetworkUtils.isBlank(gateway)) {
                                        sb.append(NetworkUtils.escapeCsv(gateway));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (!NetworkUtils.isBlank(mask)) {
                                        sb.append(NetworkUtils.escapeCsv(mask));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (!NetworkUtils.isBlank(dns1)) {
                                        sb.append(NetworkUtils.escapeCsv(device.dns1));
                                    } else {
                                        sb.append("");
                                    }
                                    sb.append(",");
                                    if (!NetworkUtils.isBlank(dns2)) {
                                        sb.append(NetworkUtils.escapeCsv(dns2));
                                    } else {
                                        sb.append("");
                                    }
                                    // One line per device, so the SSID is repeated on every row of
                                    // its network.
                                    sb.append('\n');
                                }
                            }
                        }
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            // Writes as UTF-8, so every character of a name or SSID is kept;
                            // closing the writer also flushes it.
                            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8)) {
                                outputStreamWriter.write(sb.toString());
                            }
                        } catch (IOException e) {
                            // A write failure returns null instead of the file.
                            return null;
                        }
                        return file;
                    }
                    case "xml": {
                        try {
                            File file = NetworkUtils.createReportFile(backupRestoreActivity, "xml");
                            DeviceRepository repository = new DeviceRepository(backupRestoreActivity, false);
                            ArrayList networks = repository.getNetworks();
                            DeviceRepository typeRepository = new DeviceRepository(backupRestoreActivity, false);
                            // Builds the whole document in memory as networks, then network, then
                            // device elements, and serializes it once at the end.
                            Document newDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                            Element networksElement = newDocument.createElement("networks");
                            newDocument.appendChild(networksElement);
                            Iterator it = networks.iterator();
                            while (it.hasNext()) {
                                NetworkInfo networkInfo = (NetworkInfo) it.next();
                                ArrayList devices = repository.getDevicesForSsid(networkInfo.ssid);
                                Element networkElement = newDocument.createElement("network");
                                // An invalid SSID only omits the attribute; the network element
                                // and its devices are still written.
                                if (NetworkUtils.isValidSsid(networkInfo.ssid)) {
                                    networkElement.setAttribute("ssid", networkInfo.ssid);
                                }
                                networksElement.appendChild(networkElement);
                                if (devices != null) {
                                    for (int i = 0; i < devices.size(); i++) {
                                        DeviceInfo device = (DeviceInfo) devices.get(i);
                                        String name = new VendorLookup(backupRestoreActivity, device).getName();
                                        String typeName = typeRepository.getDeviceTypeName(device.type);
                                        String host = device.host;
                                        String ip = device.ip;
                                        String gateway = device.gateway;
                                        String mask = device.mask;
                                        String dns1 = device.dns1;
                                        String dns2 = device.dns2;
                                        Element deviceElement = newDocument.createElement("device");
                                        // The device element is attached before its children are
                                        // added; DOM nodes are live references, so children
                                        // appended later still appear in the output.
                                        networkElement.appendChild(deviceElement);
                                        if (!NetworkUtils.isBlank(name)) {
                                            Element nameElement = newDocument.createElement("name");
                                            nameElement.appendChild(newDocument.createTextNode(name));
                                            deviceElement.appendChild(nameElement);
                                        }
                                        if (!NetworkUtils.isBlank(typeName)) {
                                            Element typeElement = newDocument.createElement("type");
                                            typeElement.appendChild(newDocument.createTextNode(typeName));
                                            deviceElement.appendChild(typeElement);
                                        }
                                        if (NetworkUtils.isValidHostname(host)) {
                                            Element hostElement = newDocument.createElement("host");
                                            hostElement.appendChild(newDocument.createTextNode(host));
                                            deviceElement.appendChild(hostElement);
                                        }
                                        // The same API rule as the CSV branch: a MAC element only
                                        // up to API 31.
                                        if (Build.VERSION.SDK_INT <= 31) {
                                            String mac = device.mac;
                                            if (NetworkUtils.isValidMacAddress(mac)) {
                                                // The element is always written for a valid MAC, but
                                                // its text is the MAC only when the mac_hide
                                                // preference is true and empty otherwise.
                                                if (!DeviceRepository.getPreferences(backupRestoreActivity).getBoolean("mac_hide", false)) {
                                                    mac = "";
                                                }
                                                Element macElement = newDocument.createElement("mac");
                                                macElement.appendChild(newDocument.createTextNode(mac));
                                                deviceElement.appendChild(macElement);
                                            }
                                        }
                                        // The IP is tested with isEmpty() directly rather than
                                        // through NetworkUtils like the other fields.
                                        if (!ip.isEmpty()) {
                                            Element ipElement = newDocument.createElement("ip");
                                            ipElement.appendChild(newDocument.createTextNode(ip));
                                            deviceElement.appendChild(ipElement);
                                        }
                                        if (!NetworkUtils.isBlank(gateway)) {
                                            Element gatewayElement = newDocument.createElement("gateway");
                                            gatewayElement.appendChild(newDocument.createTextNode(gateway));
                                            deviceElement.appendChild(gatewayElement);
                                        }
                                        if (!NetworkUtils.isBlank(mask)) {
                                            Element maskElement = newDocument.createElement("mask");
                                            maskElement.appendChild(newDocument.createTextNode(mask));
                                            deviceElement.appendChild(maskElement);
                                        }
                                        if (!NetworkUtils.isBlank(dns1)) {
                                            Element dns1Element = newDocument.createElement("dns1");
                                            dns1Element.appendChild(newDocument.createTextNode(dns1));
                                            deviceElement.appendChild(dns1Element);
                                        }
                                        if (!NetworkUtils.isBlank(dns2)) {
                                            Element dns2Element = newDocument.createElement("dns2");
                                            dns2Element.appendChild(newDocument.createTextNode(dns2));
                                            deviceElement.appendChild(dns2Element);
                                        }
                                    }
                                }
                            }
                            // The output properties request UTF-8 XML with line breaks, and the
                            // xalan indent-amount key sets a four-space indent.
                            Transformer newTransformer = TransformerFactory.newInstance().newTransformer();
                            newTransformer.setOutputProperty("method", "xml");
                            newTransformer.setOutputProperty("encoding", "UTF-8");
                            newTransformer.setOutputProperty("indent", "yes");
                            newTransformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
                            // StreamResult given a File writes straight to that file.
                            newTransformer.transform(new DOMSource(newDocument), new StreamResult(file));
                            return file;
                        } catch (ParserConfigurationException | TransformerException e) {
                            return null;
                        }
                    }
                    case "json": {
                        DeviceRepository repository = new DeviceRepository(backupRestoreActivity, false);
                        String[] countColumns = {"COUNT(*)"};
                        // The count cursor is closed before the full query is opened.
                        Cursor countCursor = DeviceRepository.getDatabase(backupRestoreActivity).getReadableDatabase().query("network_scanner", countColumns, null, null, null, null, null);
                        int count = countCursor.moveToFirst() ? countCursor.getInt(0) : 0;
                        countCursor.close();
                        // The export runs only when the table holds rows; otherwise
                        // control reaches the break and null is returned.
                        if (count > 0) {
                            // The columns that readDevices turns into DeviceInfo objects.
                            String[] columns = {"id", "ssid", "device_icon", "type", "name", "mac", "host", "ip", "mask", "gateway", "dns1", "dns2", "my_device"};
                            Cursor cursor = DeviceRepository.getDatabase(backupRestoreActivity).getReadableDatabase().query("network_scanner", columns, null, null, null, null, null);
                            ArrayList devices = repository.readDevices(cursor);
                            cursor.close();
                            DeviceRepository iconRepository = new DeviceRepository(backupRestoreActivity, false);
                            // Before serializing, each device gets a recomputed icon type and the
                            // vendor-resolved name, so the JSON carries these rather than the
                            // stored values.
                            for (int i = 0; i < devices.size(); i++) {
                                int iconType = iconRepository.getDeviceType((DeviceInfo) devices.get(i));
                                VendorLookup vendorLookup = new VendorLookup(backupRestoreActivity, (DeviceInfo) devices.get(i));
                                ((DeviceInfo) devices.get(i)).name = vendorLookup.getName();
                                ((DeviceInfo) devices.get(i)).type = iconType;
                            }
                            JSONArray jsonArray;
                            try {
                                // An empty device list yields a null array, and the branch returns
                                // null without creating a file.
                                if (!devices.isEmpty()) {
                                    jsonArray = new JSONArray();
                                    Iterator it = devices.iterator();
                                    while (it.hasNext()) {
                                        DeviceInfo deviceInfo = (DeviceInfo) it.next();
                                        JSONObject jsonObject = new JSONObject();
                                        // Each object carries its own SSID, so the flat array
                                        // covers all networks instead of grouping devices under
                                        // them like the CSV and XML output.
                                        jsonObject.put("ssid", deviceInfo.ssid);
                                        jsonObject.put("iconType", deviceInfo.type);
                                        jsonObject.put("deviceType", deviceInfo.type);
                                        jsonObject.put("name", deviceInfo.name);
                                        jsonObject.put("mac", deviceInfo.mac);
                                        jsonObject.put("host", deviceInfo.host);
                                        jsonObject.put("ip", deviceInfo.ip);
                                        jsonObject.put("mask", deviceInfo.mask);
                                        jsonObject.put("gateway", deviceInfo.gateway);
                                        jsonObject.put("dns1", deviceInfo.dns1);
                                        jsonObject.put("dns2", deviceInfo.dns2);
                                        jsonArray.put(jsonObject);
                                    }
                                } else {
                                    jsonArray = null;
                                }
                            } catch (JSONException e) {
                                jsonArray = null;
                            }
                            if (jsonArray != null) {
                                String json = jsonArray.toString();
                                if (!NetworkUtils.isBlank(json)) {
                                    // The name is "backup_" followed by day, short month name and
                                    // two-digit year, then hours, minutes and seconds, using the
                                    // device locale.
                                    File file = new File(NetworkUtils.getBackupDirectory(backupRestoreActivity), "backup_" + new SimpleDateFormat("ddMMMyy_HH:mm:ss", Locale.getDefault()).format(new Date()) + ".json");
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                        fileOutputStream.write(json.getBytes());
                                    } catch (IOException e) {
                                        return null;
                                    }
                                    return file;
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                return null;
            }
            case 3: {
                // Resolves the vendor name for the given device, using the adapter's context.
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) this.receiver;
                return new VendorLookup(deviceListAdapter.getActivityContext(), (DeviceInfo) this.argument).getName();
            }
            case 4: {
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) this.receiver;
                String query = (String) this.argument;
                ArrayList result = new ArrayList();
                // Reads the stored devices for the SSID held by the adapter's view model, not the
                // adapter's in-memory list.
                ArrayList devices = new DeviceRepository(deviceListAdapter.getActivityContext(), false).getDevicesForSsid(((DeviceViewModel) deviceListAdapter.viewModel).getSsid());
                if (devices != null && !devices.isEmpty()) {
                    if (!NetworkUtils.isBlank(query)) {
                        for (int i = 0; i < devices.size(); i++) {
                            DeviceInfo deviceInfo = (DeviceInfo) devices.get(i);
                            String vendorName = new VendorLookup(deviceListAdapter.getActivityContext(), deviceInfo).getName().toLowerCase();
                            String ssid = deviceInfo.ssid.toLowerCase();
                            String name = deviceInfo.name.toLowerCase();
                            String ip = deviceInfo.ip.toLowerCase();
                            String mac = deviceInfo.mac.toLowerCase();
                            String host = deviceInfo.host.toLowerCase();
                            // The fields are lowercased before the contains check, while the query
                            // is compared as passed. A query "192.168" matches any device whose IP
                            // contains it.
                            if (ssid.contains(query) || vendorName.contains(query) || name.contains(query) || host.contains(query) || mac.contains(query) || ip.contains(query)) {
                                // Marks whether the device matches the one the scan adapter
                                // reports as the same device, so the list can flag it.
                                deviceInfo.online = MainActivity.scanAdapter.isSameDevice(deviceInfo);
                                result.add(deviceInfo);
                            }
                        }
                    } else {
                        for (int i = 0; i < devices.size(); i++) {
                            DeviceInfo deviceInfo = (DeviceInfo) devices.get(i);
                            deviceInfo.online = MainActivity.scanAdapter.isSameDevice(deviceInfo);
                        }
                        // With an empty query every stored device is kept, and each has already
                        // been flagged.
                        result.addAll(devices);
                    }
                }
                // Sorting runs even on an empty result, and the sorted list is returned.
                deviceListAdapter.sortDevices(result);
                return result;
            }
            case 5: {
                DeviceDetailsActivity deviceDetailsActivity = (DeviceDetailsActivity) this.receiver;
                // Vendor name lookup for the details screen, with the activity as Context.
                return new VendorLookup(deviceDetailsActivity, (DeviceInfo) this.argument).getName();
            }
            case 6: {
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) this.receiver;
                // Same vendor lookup as type 3; the two codes give the same result.
                return new VendorLookup(deviceListAdapter.getActivityContext(), (DeviceInfo) this.argument).getName();
            }
            case 7: {
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) this.receiver;
                String query = (String) this.argument;
                ArrayList result = new ArrayList();
                // Filters the adapter's current in-memory list; unlike type 4 there is no database
                // read, no same-device flag and no sorting.
                ArrayList devices = deviceListAdapter.filteredItems;
                if (!devices.isEmpty()) {
                    if (!NetworkUtils.isBlank(query)) {
                        for (int i = 0; i < devices.size(); i++) {
                            DeviceInfo deviceInfo = (DeviceInfo) devices.get(i);
                            String vendorName = new VendorLookup(deviceListAdapter.getActivityContext(), deviceInfo).getName().toLowerCase();
                            String ssid = deviceInfo.ssid.toLowerCase();
                            String name = deviceInfo.name.toLowerCase();
                            String ip = deviceInfo.ip.toLowerCase();
                            String mac = deviceInfo.mac.toLowerCase();
                            String host = deviceInfo.host.toLowerCase();
                            if (ssid.contains(query) || vendorName.contains(query) || name.contains(query) || host.contains(query) || mac.contains(query) || ip.contains(query)) {
                                result.add(deviceInfo);
                            }
                        }
                    } else {
                        // An empty query returns a copy of the whole list.
                        result.addAll(devices);
                    }
                }
                return result;
            }
            case 8: {
                NetworkListAdapter networkListAdapter = (NetworkListAdapter) this.receiver;
                String query = (String) this.argument;
                ArrayList result = new ArrayList();
                // Networks are read fresh from the database on each call.
                ArrayList networks = new DeviceRepository(networkListAdapter.getActivityContext(), false).getNetworks();
                if (!networks.isEmpty()) {
                    if (!NetworkUtils.isBlank(query)) {
                        for (int i = 0; i < networks.size(); i++) {
                            NetworkInfo networkInfo = (NetworkInfo) networks.get(i);
                            String ssid = networkInfo.ssid.toLowerCase();
                            // The device count is matched as text, so the query "1" matches counts
                            // 1, 10 and 21.
                            String deviceCount = String.valueOf(networkInfo.count);
                            if (ssid.contains(query) || deviceCount.contains(query)) {
                                result.add(networkInfo);
                            }
                        }
                    } else {
                        result.addAll(networks);
                    }
                }
                // Moves the connected network to the front of the filtered result before it is
                // returned.
                networkListAdapter.moveConnectedToTop(result);
                return result;
            }
            case 9: {
                PortScannerActivity portScannerActivity = (PortScannerActivity) this.receiver;
                // Vendor name lookup for the port scanner screen.
                return new VendorLookup(portScannerActivity, (DeviceInfo) this.argument).getName();
            }
            case 10: {
                // Number of stored devices for the given network.
                Context context = (Context) this.receiver;
                String ssid = (String) this.argument;
                int count = 0;
                // An invalid SSID skips the query and returns 0.
                if (NetworkUtils.isValidSsid(ssid)) {
                    String[] columns = {"id"};
                    String[] selectionArgs = {ssid};
                    // The SSID is bound as a selection argument, and each matching row is one
                    // stored device.
                    Cursor cursor = DeviceRepository.getDatabase(context).getReadableDatabase().query("network_scanner", columns, "ssid= ?", selectionArgs, null, null, null);
                    count = cursor.getCount();
                    cursor.close();
                }
                // The int is autoboxed to an Integer for the Object return type.
                return count;
            }
            // Any type outside 0 to 10 lands here and returns the ids of all placed instances of
            // WidgetProvider as an int array.
            default: {
                Context context = (Context) this.receiver;
                AppWidgetManager appWidgetManager = (AppWidgetManager) this.argument;
                return appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
            }
        }
    }
}
