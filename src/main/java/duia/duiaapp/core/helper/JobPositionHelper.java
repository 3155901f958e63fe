package duia.duiaapp.core.helper;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.model.SelectorJobEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

/**
 * 求职方向与职位：招聘的职位分类（方向 → 职位）做成选择器的两列数据。
 * The list comes from ReuseCoreApi.getJobListByNet: from its cache at once when it holds the list,
 * otherwise from the server, which fills the cache and this helper for the next call.
 */
public class JobPositionHelper {

    private static volatile JobPositionHelper instance = null;

    private List<SelectorJobEntity> jobs;

    public static JobPositionHelper getInstance() {
        if (instance == null) {
            synchronized (JobPositionHelper.class) {
                if (instance == null) {
                    instance = new JobPositionHelper();
                }
            }
        }
        return instance;
    }

    private JobPositionHelper() {
    }

    private void loadJobs() {
        ReuseCoreApi.getJobListByNet(System.currentTimeMillis(), new ResultCallback<List<SelectorJobEntity>>() {
            @Override
            public void onModel(BaseModel resultModel) {
            }

            @Override
            public void onData(List<SelectorJobEntity> list) {
                jobs = list;
            }

            @Override
            public void onFailure(Throwable t) {
            }
        }, true, true);
    }

    /**
     * Position 0: the direction names; position 1: for each direction the list of its position
     * names. New lists on every call. Null while no job list is at hand (a load is started then).
     */
    public List<Object> getJobOptions() {
        if (jobs == null || jobs.isEmpty()) {
            loadJobs();
        }
        if (jobs == null || jobs.isEmpty()) {
            return null;
        }
        List<String> directions = new ArrayList<>();
        List<List<String>> positions = new ArrayList<>();
        for (SelectorJobEntity direction : jobs) {
            directions.add(direction.getName());
            List<String> names = new ArrayList<>();
            if (direction.getDatas() != null) {
                for (SelectorJobEntity.JobEntity position : direction.getDatas()) {
                    names.add(position.getName());
                }
            }
            positions.add(names);
        }
        List<Object> options = new ArrayList<>();
        options.add(directions);
        options.add(positions);
        return options;
    }

    /**
     * List positions {direction, position} of the given direction id and position id, -1 for an id
     * that is not in the list.
     */
    public int[] getSelectedIndices(int directionId, int positionId) {
        int[] indices = {-1, -1};
        if (jobs == null) {
            return indices;
        }
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).getId() == directionId) {
                indices[0] = i;
                List<SelectorJobEntity.JobEntity> datas = jobs.get(i).getDatas();
                for (int j = 0; datas != null && j < datas.size(); j++) {
                    if (datas.get(j).getId() == positionId) {
                        indices[1] = j;
                        break;
                    }
                }
                break;
            }
        }
        return indices;
    }

    /**
     * {direction name, position name} of the given direction id and position id; null while no job
     * list is at hand (a load is started then) or when either id is not in the list.
     */
    public String[] getJobNames(int directionId, int positionId) {
        if (jobs == null || jobs.isEmpty()) {
            loadJobs();
        }
        if (jobs == null) {
            return null;
        }
        for (SelectorJobEntity direction : jobs) {
            if (direction.getId() == directionId && direction.getDatas() != null) {
                for (SelectorJobEntity.JobEntity position : direction.getDatas()) {
                    if (position.getId() == positionId) {
                        return new String[]{direction.getName(), position.getName()};
                    }
                }
            }
        }
        return null;
    }
}
