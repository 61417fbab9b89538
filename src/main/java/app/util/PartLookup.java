/*
 * Resolves a scanned barcode against the in-memory parts cache and, failing that, asks the server
 * for a batch. lookupByScan tries three steps in order: an exact match on prefix plus part number,
 * then matches on part number alone, then a batch request whose callback reports to the same
 * ScanView. Each outcome ends in showPart, showParts, showLoading, or showScanner followed by the
 * asynchronous batch result.
 */
package app.util;

import app.core.AppHelper;
import app.network.callbacks.BatchCallback;
import app.network.callbacks.PartsCache;
import app.scan.ScanView;

import com.evtanor.stocktaking.data.model.Part;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartLookup {

    public static Part[] findPartsByNo(String partNo) {

        // Collects every cached part whose lowercased part number equals the trimmed, lowercased
        // query, in cache order; the result is an empty array when none match.
        ArrayList<Part> parts = new ArrayList<>();

        String partNoSearched = partNo.trim().toLowerCase();
        List<Part> cachedList = PartsCache.getInstance().parts;

        for (Part part : cachedList) {
            if (part.getPartNo().toLowerCase().equals(partNoSearched)) {
                parts.add(part);
            }
        }

        return parts.toArray(new Part[parts.size()]);
    }

    public static void lookupByScan(String scanCode, BarcodeFormat type, ScanView view) {
        // Should we try to handle the barcode at all?
        if (type != BarcodeFormat.CODE_128 && type != BarcodeFormat.CODE_39) {
            // Only CODE_128 and CODE_39 codes are looked up; any other format shows the loading
            // state and returns.
            view.showLoading();
            return ;
        }

        scanCode = scanCode.trim();

        Part part = null;

        // Is the code a part and batch pair?
        if (scanCode != null && scanCode.length() > 0) {

            List<Part> cachedList = PartsCache.getInstance().parts;

            for (Part it : cachedList) {
                String paddedPartPrefix = it.getPartPrefix();
                // A prefix shorter than three characters is padded with spaces to width three
                // before the part number is appended. For example, prefix AB and part 123 give AB
                // 123, which is compared to the scan ignoring case. A longer prefix is used
                // unchanged.
                int requiredSpaces = 3 - paddedPartPrefix.length();
                String spaces = "";
                for (int i = 0; i < requiredSpaces; i++) {
                    spaces += " ";
                }
                if (requiredSpaces > 0) {
                    paddedPartPrefix = paddedPartPrefix + spaces;
                }
                if ((paddedPartPrefix + it.getPartNo()).equalsIgnoreCase(scanCode)) {
                    part = it;
                    break;
                }
            }
        }

        if (part != null) {
            // Part found.
            view.showPart(part);
        } else {
            // Part not found.
            Part[] parts;
            // Is the code a P-number?
            if (scanCode.matches("^[P|p]\\S+")) {
                // Remove the leading P in the part number.
                Part[] partsWithoutP = findPartsByNo(scanCode.substring(1));
                // A code starting with P is searched both without its first character and in full,
                // with the shorter form's matches first; for example, P123 searches 123 and then
                // P123.
                Part[] partsWithP = findPartsByNo(scanCode);

                // Combine.
                parts = Arrays.copyOf(partsWithoutP, partsWithoutP.length + partsWithP.length);
                System.arraycopy(partsWithP, 0, parts, partsWithoutP.length, partsWithP.length);
            } else {
                parts = findPartsByNo(scanCode);
            }

            if (parts.length > 0) {
                // Parts were found
                view.showParts(parts);
            } else {
                // Check for the batch code
                String countryCode = AppHelper.getCountryCode();
                String dealerId = AppHelper.getDealerId();
                int branchNo = AppHelper.getBranchNo();
                // The first three characters become the prefix and the rest the part number, so
                // ABC4567 becomes ABC and 4567. A code of three characters or fewer ends in
                // showLoading.
                if (scanCode.length() > 3) {
                    view.showScanner();
                    String partPrefix = scanCode.substring(0, 3);
                    String partNo = scanCode.substring(3);
                    PartsCache partsCache = PartsCache.getInstance();
                    BatchLookupCallback callback = new BatchLookupCallback(view, scanCode);
                    partsCache.apiClient.service.getBatchForPartFromServer(countryCode, dealerId, branchNo, partPrefix, partNo).enqueue(new BatchCallback(partsCache, callback));
                } else {
                    view.showLoading();
                }
            }
        }
    }
}
