/*
 * Contract for downloading one event photo, by event and image index, into a path.
 */
package br.com.pelretra.amtremoto.service;

public interface ReloadPhotoService {
    void downloadEventPhoto(int indexEvent, int imageIndex, String path, boolean deleteAfter);
}
